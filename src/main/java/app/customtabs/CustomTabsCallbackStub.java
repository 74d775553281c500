package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import aidl.CallbackInterface;
import dispatch.IntCallbackRunnable;
import dispatch.TwoIntCallbackRunnable;
import helpers.AppPreferences;

/**
 * Binder that receives callbacks from the Custom Tabs service. Calls arrive on binder threads;
 * most are re-posted to the main looper, so the callback runs on the UI thread.
 */
public final class CustomTabsCallbackStub extends Binder implements CallbackInterface {
    public final DeleteClickListener callback;
    public final Handler handler;

    public CustomTabsCallbackStub(DeleteClickListener deleteClickListener) {
        super();
        this.callback = deleteClickListener;
        // After this, queryLocalInterface with the descriptor returns this object within the same
        // process.
        attachInterface(this, CallbackInterface.DESCRIPTOR);
        // Posted runnables run on the UI thread in the order they were posted.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        String descriptor = CallbackInterface.DESCRIPTOR;
        // 1 to 16777215 (0x00FFFFFF) is the range of user transaction codes. The descriptor is
        // checked only for those codes, which leaves system codes such as the interface query
        // unchecked.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface(descriptor);
        }
        // This is IBinder.INTERFACE_TRANSACTION; the reply is just the descriptor.
        if (i == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }
        Handler handler = this.handler;
        DeleteClickListener deleteClickListener = this.callback;
        // Each case must read fields in exactly the order the sender wrote them. Reading one out
        // of order misparses everything after it.
        switch (i) {
            case 2:
                int value = parcel.readInt();
                Bundle bundle = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                // With a null callback the parcel is still read and the call still succeeds, but
                // nothing is posted.
                if (deleteClickListener != null) {
                    handler.post(new IntCallbackRunnable(this, value, bundle, 3));
                }
                return true;
            case 3:
                String commandName = parcel.readString();
                Bundle bundle2 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new StringCallbackRunnable(this, commandName, bundle2, 0));
                }
                return true;
            case 4:
                Bundle bundle3 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new CallbackRunnable(this, bundle3, 1));
                }
                // Cases 4 and 5 break instead of returning, so they reach writeNoException below.
                // The other posted cases return with an empty reply.
                break;
            case 5:
                String message = parcel.readString();
                Bundle bundle4 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new StringCallbackRunnable(this, message, bundle4, 1));
                }
                break;
            case 6:
                int relation = parcel.readInt();
                Uri uri = (Uri) AppPreferences.readParcelable(parcel, Uri.CREATOR);
                // The boolean arrives as an int, and any non-zero value means true.
                boolean isPostMessage = parcel.readInt() != 0;
                Bundle bundle5 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new ValidationRunnable(this, relation, uri, isPostMessage, bundle5));
                }
                return true;
            case 7:
                String callbackName = parcel.readString();
                Bundle extras = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                // The only synchronous case. It runs on the binder thread because the result must
                // be in the reply before returning.
                Bundle result = deleteClickListener == null ? null : deleteClickListener.extraCallbackWithResult(callbackName, extras);
                reply.writeNoException();
                // Reply layout is the no-exception header, then 1 and the bundle, or 0 for null.
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 8:
                int firstValue = parcel.readInt();
                int secondValue = parcel.readInt();
                Bundle bundle6 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new TwoIntCallbackRunnable(this, firstValue, secondValue, bundle6));
                }
                return true;
            case 9:
                Bundle bundle7 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new CallbackRunnable(this, bundle7, 2));
                }
                return true;
            case 10:
                int state = parcel.readInt();
                int left = parcel.readInt();
                int top = parcel.readInt();
                int right = parcel.readInt();
                int bottom = parcel.readInt();
                Bundle bundle8 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new LayoutRunnable(this, state, left, top, right, bottom, bundle8));
                }
                return true;
            case 11:
                Bundle bundle9 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new CallbackRunnable(this, bundle9, 3));
                }
                return true;
            case 12:
                Bundle bundle10 = (Bundle) AppPreferences.readParcelable(parcel, Bundle.CREATOR);
                if (deleteClickListener != null) {
                    handler.post(new CallbackRunnable(this, bundle10, 0));
                }
                return true;
            default:
                // Codes not listed above go to Binder's default handling.
                return super.onTransact(i, parcel, reply, flags);
        }
        reply.writeNoException();
        return true;
    }
}
