/*
 * Coroutine body that ends a restore with a generic error. It calls the activity's showProgress
 * with an empty message and false, then shows a short toast whose text is the app's R.string.error
 * resource. invoke creates a fresh copy bound to the same activity and runs it with Unit.
 */
package app.backup;

import app.util.AppUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.widget.Toast;

import com.lantador.tasks.list.reminder.R;
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity;

public final class RestoreErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackUpAndRestoreActivity activity;

    public RestoreErrorContinuation(BackUpAndRestoreActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RestoreErrorContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestoreErrorContinuation(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.Companion.throwIfFailure(obj);
        int defaultValue = BackUpAndRestoreActivity.DEFAULT;
        BackUpAndRestoreActivity backUpAndRestoreActivity = this.activity;
        backUpAndRestoreActivity.showProgress("", false);
        // Reading the text through getString makes the message follow the app's string resources,
        // unlike the fixed English strings in the other callbacks; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(backUpAndRestoreActivity, backUpAndRestoreActivity.getString(R.string.error), 0).show();
        return Unit.INSTANCE;
    }
}
