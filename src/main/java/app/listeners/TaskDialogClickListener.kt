/*
 * Handles taps on the attachment choices of an add-task dialog. A picker kind launches the
 * activity's matching launcher with a single MIME filter, then dismisses the choice dialog. The
 * link kind builds a second dialog: it inflates a layout, checks and binds its views by hand, and
 * wires the add and cancel buttons. It then shows that dialog wrap-sized on a transparent
 * background, and only afterwards dismisses the first one.
 */
package app.listeners

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AddLinkDialogBinding
import app.util.ViewLookup
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.adapter.ClickActionListener

// kind 0, 1 and 2 pick an image, a video or any file; any other kind opens the add-link dialog
class TaskDialogClickListener(
    val activity: AddNewTaskActivity,
    val dialog: AlertDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.getString(2131820884)
                activity.imagePickerLauncher.launch(arrayOf("image/*"))
                dialog.dismiss()
            }

            1 -> {
                activity.getString(2131820988)
                activity.videoPickerLauncher.launch(arrayOf("video/*"))
                dialog.dismiss()
            }

            2 -> {
                activity.getString(2131820671)
                activity.filePickerLauncher.launch(arrayOf("*/*"))
                dialog.dismiss()
            }

            else -> {
                // The layout is inflated with a null parent, so the root gets no parent layout
                // params. Sizing is set on the dialog window instead.
                val root = activity.layoutInflater.inflate(2131492937, null, false)
                // missingId always holds the id currently being checked, so a failed lookup falls
                // through to the exception below naming that view. Each successful check moves it
                // to the next id.
                var missingId = 2131296464
                val linkEdittext = ViewLookup.findChildViewById(2131296464, root) as AppCompatEditText?
                if (linkEdittext != null) {
                    missingId = 2131296978
                    // This view must exist, but it is not kept in the binding.
                    if ((ViewLookup.findChildViewById(2131296978, root) as AppCompatTextView?) != null) {
                        missingId = 2131296982
                        val linkCancel = ViewLookup.findChildViewById(2131296982, root) as AppCompatTextView?
                        if (linkCancel != null) {
                            missingId = 2131296995
                            val linkAdd = ViewLookup.findChildViewById(2131296995, root) as AppCompatTextView?
                            if (linkAdd != null) {
                                // A layout whose root is not a ConstraintLayout would throw
                                // ClassCastException here.
                                val rootLayout = root as ConstraintLayout
                                val binding = AddLinkDialogBinding(
                                    rootLayout, linkEdittext, linkCancel, linkAdd
                                )
                                val builder = AlertDialog.Builder(activity)
                                builder.setView(rootLayout)
                                val create = builder.create()
                                // Both listeners receive the newly created dialog, so add and
                                // cancel act on the link dialog, not on the choice dialog.
                                linkAdd.setOnClickListener(ClickActionListener(binding, 1, activity, create))
                                linkCancel.setOnClickListener(DismissDialogClickListener(create, 0))
                                // Window sizing is applied after show(). -2 is WRAP_CONTENT for
                                // both width and height.
                                create.show()
                                val window = create.window
                                val layoutParams = window?.attributes
                                if (layoutParams != null) {
                                    layoutParams.width = -2
                                }
                                if (layoutParams != null) {
                                    layoutParams.height = -2
                                }
                                create.window?.setAttributes(layoutParams)
                                val window2 = create.window
                                if (window2 != null) {
                                    // A transparent window background replaces the default dialog
                                    // background, so only the inflated layout is drawn.
                                    window2.setBackgroundDrawableResource(android.R.color.transparent)
                                }
                                // The choice dialog closes only once the link dialog is shown. A
                                // missing view throws first and leaves it open.
                                dialog.dismiss()
                                return
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its package:type/name form for the
                // message.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
    }
}
