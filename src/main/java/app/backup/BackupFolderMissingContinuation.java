/*
 * Coroutine body that, when run, calls the activity's showProgress with an empty message and
 * false, then shows a short toast saying the backup folder was not found. invoke builds a fresh
 * copy through create, bound to the same activity, and runs it with Unit, so each call starts from
 * new lambda state.
 */
package app.backup;

import app.util.AppUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.widget.Toast;

import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity;

public final class BackupFolderMissingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackUpAndRestoreActivity activity;

    public BackupFolderMissingContinuation(BackUpAndRestoreActivity activity, Continuation continuation) {
        // The 2 passed to the superclass is the lambda's arity, matching the two parameters of
        // Function2.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((BackupFolderMissingContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BackupFolderMissingContinuation(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.Companion.throwIfFailure(obj);
        int defaultValue = BackUpAndRestoreActivity.DEFAULT;
        BackUpAndRestoreActivity backUpAndRestoreActivity = this.activity;
        backUpAndRestoreActivity.showProgress("", false);
        // The duration argument 0 is Toast.LENGTH_SHORT.
        Toast.makeText(backUpAndRestoreActivity, "Backup folder not found!", 0).show();
        return Unit.INSTANCE;
    }
}
