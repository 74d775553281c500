/*
 * Starts Google sign-in from an activity, asking for the user's email and the Drive file scope.
 */
package app.backup

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes

object GoogleSignInHelper {
    fun requestSignIn(activity: Activity) {
        // DRIVE_FILE limits access to files the app creates or opens, rather than the user's whole
        // Drive.
        val googleSignInOptions: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                .build()

        val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(activity, googleSignInOptions)
        val signInIntent = googleSignInClient.signInIntent
        // The result comes back through the activity's onActivityResult with request code 1001,
        // which the handler there must match.
        activity.startActivityForResult(signInIntent, 1001)
    }
}
