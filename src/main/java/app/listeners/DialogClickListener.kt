/*
 * Handles clicks for two unrelated screens, chosen by which constructor built the instance and
 * recorded in kind. Fields are stored as loose types and cast back inside onClick according to
 * kind. Mode 0 serves a settings row on the task list screen: it only forwards the row to
 * AllTaskListShowActivity.selectOption while the row's toggle switch is on, and otherwise shows a
 * toast. Mode 1 serves a star rating row: it writes the chosen rating into a shared Ref.IntRef,
 * enables the given text view and repaints the stars.
 */
package app.listeners

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import base.BaseActivity
import app.binding.dialog.SettingsRowsBinding
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.HomeActivity
import kotlin.jvm.internal.Ref

class DialogClickListener : View.OnClickListener {
    private val view: View?

    private val data: Any

    private val index: Int

    private val activity: BaseActivity

    private val holder: Any

    /**
     * Set to 0 or 1 by the constructors; onClick casts every other field by this value, so each
     * field must hold the type its constructor accepted.
     */
    private val kind: Int

    constructor(holder: SettingsRowsBinding, activity: AllTaskListShowActivity, view: RelativeLayout, data: TextView, index: Int) {
        this.holder = holder
        this.activity = activity
        this.view = view
        this.data = data
        this.index = index
        this.kind = 0
    }

    constructor(holder: Ref.IntRef, index: Int, activity: HomeActivity, view: AppCompatTextView?, data: ArrayList<*>) {
        this.holder = holder
        this.index = index
        this.activity = activity
        this.view = view
        this.data = data
        this.kind = 1
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val binding = holder as SettingsRowsBinding
                val activity = this.activity as AllTaskListShowActivity
                val layout = view as RelativeLayout
                val textView = data as TextView
                // While sorting is switched off, the click never reaches selectOption, so no
                // option changes.
                if (!binding.toggleSwitch.isChecked) {
                    Toast.makeText(activity, activity.getString(R.string.txt_please_enable_sorting), Toast.LENGTH_SHORT).show()
                } else {
                    AllTaskListShowActivity.selectOption(binding, activity, layout, textView, index)
                }
                return
            }
            else -> {
                val holder = this.holder as Ref.IntRef
                val imageViews = data as ArrayList<*>
                // Converts the zero-based star position into a one-based rating; clicking the
                // third star (index 2) gives 3.
                val selected = index + 1
                // The caller that passed the IntRef reads the chosen rating from it after the
                // click.
                holder.element = selected
                val buyButton = view as AppCompatTextView?
                buyButton?.isEnabled = selected > 0
                // With selected 3 and five stars, positions 0 to 2 get the filled image and
                // positions 3 and 4 get the empty one; every element must be an ImageView or the
                // cast throws.
                for ((index, element) in imageViews.withIndex()) {
                    (element as ImageView).setImageResource(if (index < selected) R.drawable.ic_fill_yellow_star else R.drawable.ic_star)
                }
                return
            }
        }
    }
}
