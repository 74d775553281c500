package app.listeners

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import app.databinding.WidgetRemoveDialogBinding
import com.google.common.io.Api26Calls
import com.lantador.tasks.list.reminder.activity.WidgetActivity
import com.lantador.tasks.list.reminder.widget.ToDoListAppWidget

class WidgetPinDialogListener(
    private val activity: WidgetActivity,
    private val dialog: AlertDialog,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The new dialog is created and shown while the Done listener's argument is built,
                // so it is already showing when DismissDialogClickListener receives it; that
                // listener gets the new dialog, not the one passed in.
                val binding = WidgetRemoveDialogBinding.inflate(activity.layoutInflater).apply {
                    btnDone.setOnClickListener(
                        DismissDialogClickListener(
                            AlertDialog.Builder(activity)
                                .apply {
                                    setView(root)
                                }
                                .create()
                                .apply {
                                    show()
                                    // The window is sized to wrap its content and given a
                                    // transparent background after show(), so the layout's own
                                    // size and background decide how the dialog looks.
                                    window?.let { window ->
                                        val layoutParams = window.attributes
                                        layoutParams?.width =
                                            WindowManager.LayoutParams.WRAP_CONTENT // Change the width
                                        layoutParams?.height =
                                            WindowManager.LayoutParams.WRAP_CONTENT // Change the height
                                        window.attributes = layoutParams
                                        window.setBackgroundDrawableResource(android.R.color.transparent)
                                    }
                                }, 12))
                }
                dialog.dismiss()
            }

            else -> {
                val appWidgetManager = AppWidgetManager.getInstance(activity)
                val myProvider =
                    ComponentName(activity, ToDoListAppWidget::class.java)
                // The pin request is made only when the platform reports support for it; otherwise
                // no request is sent and the toast says so.
                val message = if (AppWidgetManager.getInstance(activity)
                        .isRequestPinAppWidgetSupported
                ) {
                    val success: Boolean =
                        Api26Calls.requestPinAppWidget(
                            appWidgetManager,
                            myProvider
                        )
                    // The message reflects only whether the request was sent, not whether a widget
                    // was placed.
                    if (success) {
                        "Widget pinning request sent successfully!"
                    } else {
                        "Widget pinning request failed."
                    }
                } else {
                    "Pinning widgets is not supported on your device"
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        }
    }
}
