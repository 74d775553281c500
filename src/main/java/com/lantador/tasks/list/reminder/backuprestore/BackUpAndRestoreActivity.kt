/*
 * Runs the backup and restore screen. onCreate sets the content from a binding built by
 * ActivityBindingFactory with code 11, creates a MainViewModel over a Repository on the category
 * DAO, points title and subtitle clicks at BackupToggleListener with modes 0 and 1, and sends both
 * system back and the back icon to one ScreenBackCallback. The Google sign-in result comes back
 * through onActivityResult with request code 1001; success goes to SignInCompleteListener, and any
 * failure shows an auth-failed toast. showProgress keeps a single lazily created, non-cancelable
 * overlay dialog that is reused for every message.
 */
package com.lantador.tasks.list.reminder.backuprestore

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import listeners.ScreenBackCallback
import app.backup.BackupToggleListener
import app.backup.DriveHelper
import app.backup.GoogleSignInHelper
import base.BaseActivity
import app.binding.dialog.DetailBinding
import app.listeners.ActivityBindingFactory
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import app.listeners.BackPressClickListener
import result.SignInCompleteListener

class BackUpAndRestoreActivity : BaseActivity() {

    lateinit var viewModel: MainViewModel

    val googleDriveHelper = GoogleSignInHelper
    /**
     * lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var driveServiceHelper: DriveHelper
    var progressDialog: Dialog? = null

    /**
     * Lazy, so the binding is first built when onCreate passes its root to setContentView.
     */
    val binding by lazy { ActivityBindingFactory(this, 11)() as DetailBinding }
    var restoring = false


    fun showProgress(message: String, show: Boolean) {

        // Built once on first use; later calls reuse the same dialog and only change its text and
        // visibility.
        if (progressDialog == null) {
            progressDialog = Dialog(this, R.style.Theme_Dialog).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            progressDialog?.setCancelable(false)
            progressDialog?.setContentView(R.layout.progress_overlay)
        }

        // The text is set even when hiding, so the next show starts with the last message.
        progressDialog?.findViewById<TextView>(R.id.message)?.text = message

        // Showing an already visible dialog or dismissing a hidden one does nothing, so repeated
        // calls are safe to make.
        if (show && progressDialog?.isShowing == false) {
            progressDialog?.show()
        } else if (!show && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    fun showToast() {
        Toast.makeText(this, getString(R.string.auth_failed), Toast.LENGTH_SHORT).show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code are ignored here after the superclass call.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                try {
                    GoogleSignIn.getSignedInAccountFromIntent(data)
                        .addOnCompleteListener(SignInCompleteListener(this, 21))
                    // Returning here skips the toast; only a failed result code or an exception
                    // from the sign-in call reaches it.
                    return
                } catch (e: Exception) {
                    Log.e("GoogleSignIn", "onActivityResult: ${e.message}", e)
                }
            }
            showToast()
        }
    }


    companion object {

        const val DEFAULT = 0

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network gives false without querying capabilities.
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            // Requires the validated capability, so a connected network whose internet access has
            // not been confirmed counts as unavailable.
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel = MainViewModel(
            repository = Repository(
                AppDatabase.getDatabase(this@BackUpAndRestoreActivity).categoryDao(),
                this
            )
        )

        binding.titleText.setOnClickListener(BackupToggleListener(this,0))
        binding.subtitleText.setOnClickListener(BackupToggleListener(this,1))

        // One callback serves both back paths, so the system back gesture and the icon click
        // behave the same way.
        val callback = ScreenBackCallback(this, 15)

        onBackPressedDispatcher.addCallback(this,callback)
        binding.icon.setOnClickListener(BackPressClickListener(callback,10))

    }
}
