// Stands in for Google sign-in and Play services' tokens (which can't be had here), under Robolectric.
package signin;

import android.accounts.Account;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * {@link #start} signs one address in: the sign-in screen that GoogleSignInClient's intent opens
 * answers RESULT_OK with that account, as the sign-in result intent carries it. As a shadow of
 * GoogleAuthUtil (listed in robolectric.properties, so every run loads it) it hands out a token
 * for that account where Play services would be asked, and refuses any other account.
 */
@Implements(GoogleAuthUtil.class)
public class SignInStandIn {
    private static volatile String signedIn;

    /** From now on the sign-in screen answers with the given address. */
    public static void start(Instrumentation instrumentation, String address) {
        signedIn = address;
        instrumentation.addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                if (intent.getComponent() == null
                        || !intent.getComponent().getClassName().equals(SignInHubActivity.class.getName())) {
                    return null;
                }
                GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(address, "com.google"));
                return new Instrumentation.ActivityResult(Activity.RESULT_OK,
                        new Intent().putExtra("googleSignInAccount", account));
            }
        });
    }

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null || !accountName.equals(signedIn)) {
            throw new GoogleAuthException("not signed in: " + accountName);
        }
        return "standin-token." + accountName;
    }
}
