/*
 * Coroutine body that reports progress for one category being restored. It builds the message
 * 'Restoring <name>...' from the category's name and passes it to the activity's showProgress with
 * true. Like the other restore callbacks, invoke creates a fresh copy bound to the same activity
 * and category and runs it with Unit.
 */
package app.backup;

import app.util.AppUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.lantador.tasks.list.reminder.RoomDataBase.Category;
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity;

public final class RestoreCategoryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackUpAndRestoreActivity activity;
    public final Category category;

    public RestoreCategoryContinuation(BackUpAndRestoreActivity activity, Category category, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RestoreCategoryContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestoreCategoryContinuation(this.activity, this.category, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.Companion.throwIfFailure(obj);
        BackUpAndRestoreActivity backUpAndRestoreActivity = this.activity;
        // For a category named Work the message is 'Restoring Work...'.
        String string = "Restoring " + this.category.getCatName() + "...";
        int defaultValue = BackUpAndRestoreActivity.DEFAULT;
        // Passes true, where the finishing callbacks in this package pass false with an empty
        // message.
        backUpAndRestoreActivity.showProgress(string, true);
        return Unit.INSTANCE;
    }
}
