/*
 * Builds one of four results each time invoke is called, chosen by the type code fixed at
 * construction. Code 0 inflates the task list layout, checks that each required child exists and
 * wraps six of them in a ListPanelBinding, throwing when any is absent. Code 1 inflates a
 * SwitchRowBinding, and code 2 reads a Boolean from the activity's launching intent. Any other
 * code starts the add-task flow and returns Unit. Because the result type is Any, a caller must
 * cast it to whatever its own code produces.
 */
package app.listeners

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewLookup as ViewBindings
import app.binding.dialog.ListPanelBinding
import app.binding.dialog.SwitchRowBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity

class ActivityBindingFactory2(private val activity: AllTaskListShowActivity, private val type: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                // Inflated with no parent and attachToRoot false, so the view comes back detached
                // from any container.
                val rootView = activity.layoutInflater.inflate(R.layout.activity_todotask_list, null, false)
                
                // id of the view being looked up, reported if it is missing
                var missingId = R.id.rl_list_back_icon
                // The run block is an early exit. Each failed lookup does return@run with
                // missingId still naming that view and falls through to the throw below, while
                // full success returns from invoke itself.
                run {
                    // This view, img_list_menu and txt_list_date are only checked for presence;
                    // none of them is passed to the binding.
                    if ((ViewBindings.findChildViewById(R.id.rl_list_back_icon, rootView) as RelativeLayout?) == null) return@run
                    
                    missingId = R.id.img_list_back
                    val imgListBack = ViewBindings.findChildViewById(R.id.img_list_back, rootView) as AppCompatImageView? ?: return@run
                    
                    missingId = R.id.img_list_menu
                    if ((ViewBindings.findChildViewById(R.id.img_list_menu, rootView) as AppCompatImageView?) == null) return@run
                    
                    // An unchecked cast: a root that is not a RelativeLayout throws
                    // ClassCastException here instead of the missing-view error.
                    val rlListRoot = rootView as RelativeLayout
                    
                    missingId = R.id.rv_my_task_list
                    val rvMyTaskList = ViewBindings.findChildViewById(R.id.rv_my_task_list, rootView) as RecyclerView? ?: return@run
                    
                    missingId = R.id.rl_list_add
                    val rlListAdd = ViewBindings.findChildViewById(R.id.rl_list_add, rootView) as RelativeLayout? ?: return@run
                    
                    missingId = R.id.rl_list_view
                    val rlListView = ViewBindings.findChildViewById(R.id.rl_list_view, rootView) as RelativeLayout? ?: return@run
                    
                    missingId = R.id.txt_list_date
                    if ((ViewBindings.findChildViewById(R.id.txt_list_date, rootView) as AppCompatTextView?) == null) return@run
                    
                    missingId = R.id.txt_list_label
                    val txtListLabel = ViewBindings.findChildViewById(R.id.txt_list_label, rootView) as AppCompatTextView? ?: return@run
                    
                    return ListPanelBinding(rlListRoot, imgListBack, rvMyTaskList, rlListAdd, rlListView, txtListLabel)
                }
                // Turns the id left in missingId into its resource name so the message names the
                // view that failed.
                val resourceName = rootView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                return SwitchRowBinding.inflate(activity.layoutInflater)
            }
            2 -> {
                // Defaults to false when the intent carries no isFromNotification extra.
                return activity.intent.getBooleanExtra("isFromNotification", false)
            }
            else -> {
                activity.launchAddTask(activity)
                return Unit
            }
        }
    }
}
