/*
 * Coroutine body that ends a successful restore. It sends explicit broadcasts to
 * NotificationReceiver and then ReminderNotificationReceiver. It then calls the activity's
 * showProgress with an empty message and false and shows a short 'Restore Successful!' toast.
 * invoke creates a fresh copy bound to the same activity and runs it with Unit.
 */
package app.backup;

import app.util.AppUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity;
import com.lantador.tasks.list.reminder.notificationService.NotificationReceiver;
import com.lantador.tasks.list.reminder.notificationService.ReminderNotificationReceiver;

public final class RestoreSuccessContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackUpAndRestoreActivity activity;

    public RestoreSuccessContinuation(BackUpAndRestoreActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RestoreSuccessContinuation) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RestoreSuccessContinuation(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.Companion.throwIfFailure(obj);
        Log.d("RestoreProcess", "Restoration successful, hiding progress dialog...");

        int defaultValue = BackUpAndRestoreActivity.DEFAULT;
        BackUpAndRestoreActivity backUpAndRestoreActivity = this.activity;

        // Each intent names its receiver class, so it is delivered only to that component of this
        // app; the DEFAULT category is added to both.
        Intent intent = new Intent(backUpAndRestoreActivity, NotificationReceiver.class);
        intent.addCategory("android.intent.category.DEFAULT");
        backUpAndRestoreActivity.sendBroadcast(intent);
        Intent intent2 = new Intent(backUpAndRestoreActivity, ReminderNotificationReceiver.class);
        intent2.addCategory("android.intent.category.DEFAULT");
        backUpAndRestoreActivity.sendBroadcast(intent2);

        // The UI is updated only after both broadcasts have been sent.
        backUpAndRestoreActivity.showProgress("", false);
        Toast.makeText(backUpAndRestoreActivity, "Restore Successful!", 0).show();
        return Unit.INSTANCE;
    }
}
