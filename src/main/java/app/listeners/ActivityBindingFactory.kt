/*
 * Builds the view binding for one screen on demand. invoke switches on index, casts host to the
 * activity or fragment that owns that screen, and inflates its layout without a parent. It then
 * fetches child views by ID through ViewLookup.findChildViewById in a fixed order inside an inline
 * run block. The first null result makes the block yield that ID, and the branch throws a
 * NullPointerException carrying its resource name; when every lookup succeeds, a non-local return
 * hands the binding straight back from invoke. Nothing is cached, so each call inflates a fresh
 * hierarchy.
 */
package app.listeners

import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.dialog.AddNewTemplateBinding
import app.binding.dialog.SearchBarBinding as AddNoteBinding
import app.binding.dialog.AvatarListBinding
import app.binding.dialog.ChartFragmentBinding
import app.binding.dialog.DetailBinding
import app.binding.dialog.GridBinding as FavoriteListBinding
import app.binding.dialog.IntroBinding
import app.binding.dialog.ItemListBinding
import app.binding.dialog.ListItemBinding
import app.binding.dialog.StatusRowBinding
import app.binding.dialog.ListCardBinding as TaskTemplateBinding
import app.binding.dialog.TitleBinding
import app.binding.dialog.WidgetSettingBinding
import app.tasks.ui.WeeklyStatsFragment
import app.util.ViewLookup
import com.airbnb.lottie.LottieAnimationView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.textview.MaterialTextView
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import com.lantador.tasks.list.reminder.activity.AddNoteActivity
import com.lantador.tasks.list.reminder.activity.FavoriteListActivity
import com.lantador.tasks.list.reminder.activity.FavoriteTaskActivity
import com.lantador.tasks.list.reminder.activity.IntroActivity
import com.lantador.tasks.list.reminder.activity.LanguageActivity
import com.lantador.tasks.list.reminder.activity.ManageCategoryActivity
import com.lantador.tasks.list.reminder.activity.SplashScreenActivity
import com.lantador.tasks.list.reminder.activity.TaskTemplateActivity
import com.lantador.tasks.list.reminder.activity.WidgetActivity
import com.lantador.tasks.list.reminder.activity.WidgetSettingActivity
import com.lantador.tasks.list.reminder.backuprestore.BackUpAndRestoreActivity

/**
 * Inflates the view binding of the screen selected by [index] for [host].
 * Throws a [NullPointerException] naming the first required view that is missing.
 */
class ActivityBindingFactory(val host: Any, val index: Int) : () -> Any {

    /**
     * Implementing the function type lets the factory be passed to code that expects a () -> Any
     * and called there. The result is typed Any, so the caller must cast it to the binding class
     * that matches index. Each call repeats the inflation and every lookup, because no field keeps
     * an earlier result.
     */
    override fun invoke(): Any {
        // Indexes 0 through 11 each select one activity class. Every other value, negatives
        // included, falls to the else branch, which expects a fragment. If host is not the class
        // that the chosen branch casts to, a ClassCastException is thrown before anything is
        // inflated.
        return when (index) {
            0 -> {
                // For example, index 0 with a host of any other class fails here with a
                // ClassCastException rather than the missing-view exception further down.
                val activity = host as AddNewTemplateTaskActivity
                // A null parent with attachToRoot false returns the top view of the inflated
                // layout on its own, detached until the activity puts it on screen. Every branch
                // follows this same pattern with its own layout resource.
                val root = activity.layoutInflater.inflate(2131492893, null, false)
                // run is inline, so the plain return at the end leaves invoke itself with the
                // binding, while each return@run only ends this block and yields the ID that
                // failed. The throw after the block is therefore reached only when a required view
                // is missing.
                val missingId: Int = run {
                    // Some lookups are only tested for null and their result dropped: the view
                    // must exist, but the binding does not receive it. Order matters, because only
                    // the first missing ID is reported; if this view and the next are both absent,
                    // the message names this one.
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    // The cast is nullable, so an absent view gives null and triggers the elvis
                    // branch. A view found under the ID but of an unrelated class makes the cast
                    // throw ClassCastException instead.
                    val editText = ViewLookup.findChildViewById(2131296466, root) as AppCompatEditText? ?: return@run 2131296466
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    if ((ViewLookup.findChildViewById(2131296531, root) as AppCompatImageView?) == null) return@run 2131296531
                    if ((ViewLookup.findChildViewById(2131296539, root) as AppCompatImageView?) == null) return@run 2131296539
                    if ((ViewLookup.findChildViewById(2131296549, root) as AppCompatImageView?) == null) return@run 2131296549
                    if ((ViewLookup.findChildViewById(2131296563, root) as AppCompatImageView?) == null) return@run 2131296563
                    if ((ViewLookup.findChildViewById(2131296569, root) as AppCompatImageView?) == null) return@run 2131296569
                    val imageView = ViewLookup.findChildViewById(2131296570, root) as AppCompatImageView? ?: return@run 2131296570
                    if ((ViewLookup.findChildViewById(2131296572, root) as AppCompatImageView?) == null) return@run 2131296572
                    if ((ViewLookup.findChildViewById(2131296573, root) as AppCompatImageView?) == null) return@run 2131296573
                    if ((ViewLookup.findChildViewById(2131296574, root) as AppCompatImageView?) == null) return@run 2131296574
                    // The root cast sits between lookups rather than before them. It is reached
                    // only after the checks above pass, and it throws ClassCastException if the
                    // inflated top view is not a RelativeLayout.
                    val rootLayout = root as RelativeLayout
                    // The ten RelativeLayout lookups kept in layout1 to layout10 are passed to the
                    // binding positionally in this same order.
                    val layout1 = ViewLookup.findChildViewById(2131296778, root) as RelativeLayout? ?: return@run 2131296778
                    val layout2 = ViewLookup.findChildViewById(2131296791, root) as RelativeLayout? ?: return@run 2131296791
                    val layout3 = ViewLookup.findChildViewById(2131296802, root) as RelativeLayout? ?: return@run 2131296802
                    val layout4 = ViewLookup.findChildViewById(2131296826, root) as RelativeLayout? ?: return@run 2131296826
                    val layout5 = ViewLookup.findChildViewById(2131296835, root) as RelativeLayout? ?: return@run 2131296835
                    val layout6 = ViewLookup.findChildViewById(2131296838, root) as RelativeLayout? ?: return@run 2131296838
                    val layout7 = ViewLookup.findChildViewById(2131296842, root) as RelativeLayout? ?: return@run 2131296842
                    val layout8 = ViewLookup.findChildViewById(2131296843, root) as RelativeLayout? ?: return@run 2131296843
                    val layout9 = ViewLookup.findChildViewById(2131296848, root) as RelativeLayout? ?: return@run 2131296848
                    val layout10 = ViewLookup.findChildViewById(2131296849, root) as RelativeLayout? ?: return@run 2131296849
                    val textView = ViewLookup.findChildViewById(2131296983, root) as TextView? ?: return@run 2131296983
                    if ((ViewLookup.findChildViewById(2131297000, root) as AppCompatTextView?) == null) return@run 2131297000
                    if ((ViewLookup.findChildViewById(2131297008, root) as AppCompatTextView?) == null) return@run 2131297008
                    if ((ViewLookup.findChildViewById(2131297026, root) as AppCompatTextView?) == null) return@run 2131297026
                    if ((ViewLookup.findChildViewById(2131297039, root) as AppCompatTextView?) == null) return@run 2131297039
                    val textView1 = ViewLookup.findChildViewById(2131297042, root) as AppCompatTextView? ?: return@run 2131297042
                    val textView2 = ViewLookup.findChildViewById(2131297044, root) as AppCompatTextView? ?: return@run 2131297044
                    if ((ViewLookup.findChildViewById(2131297046, root) as TextView?) == null) return@run 2131297046
                    val textView3 = ViewLookup.findChildViewById(2131297047, root) as AppCompatTextView? ?: return@run 2131297047
                    if ((ViewLookup.findChildViewById(2131297064, root) as AppCompatTextView?) == null) return@run 2131297064
                    if ((ViewLookup.findChildViewById(2131297067, root) as TextView?) == null) return@run 2131297067
                    // The constructor gets eighteen arguments: the root plus 17 of the 33 views
                    // looked up above. The other 16 are required to exist but are not handed on.
                    return AddNewTemplateBinding(rootLayout, editText, backButton, imageView, layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10, textView, textView1, textView2, textView3)
                }
                // getResourceName turns the failed ID into its package:type/entry form for the
                // message. missingId can only be one of the IDs named in the block above.
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            1 -> {
                val activity = host as AddNoteActivity
                // Each branch inflates a different layout, so the same child ID can be fetched
                // with a different view class from one branch to the next.
                val root = activity.layoutInflater.inflate(2131492894, null, false)
                val missingId: Int = run {
                    // This ID opens every activity branch except indexes 4 and 7, and it is only
                    // null-checked there; none of the bindings receive it.
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    val editText = ViewLookup.findChildViewById(2131296462, root) as AppCompatEditText? ?: return@run 2131296462
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    val rootLayout = root as RelativeLayout
                    val layout1 = ViewLookup.findChildViewById(2131296765, root) as RelativeLayout? ?: return@run 2131296765
                    // At index 0 this ID is fetched as AppCompatTextView; here a plain TextView is
                    // enough, because this binding takes that type.
                    val textView = ViewLookup.findChildViewById(2131297044, root) as TextView? ?: return@run 2131297044
                    return AddNoteBinding(rootLayout, editText, backButton, layout1, textView)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            2 -> {
                val activity = host as FavoriteListActivity
                val root = activity.layoutInflater.inflate(2131492897, null, false)
                val missingId: Int = run {
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    // The GridView becomes the binding's second argument, and the binding gets
                    // three values in all.
                    val gridView = ViewLookup.findChildViewById(2131296494, root) as GridView? ?: return@run 2131296494
                    val rootLayout = root as RelativeLayout
                    val layout1 = ViewLookup.findChildViewById(2131296765, root) as RelativeLayout? ?: return@run 2131296765
                    return FavoriteListBinding(rootLayout, gridView, layout1)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            3 -> {
                val activity = host as FavoriteTaskActivity
                val root = activity.layoutInflater.inflate(2131492898, null, false)
                val missingId: Int = run {
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    // These checks (the next line and the two text checks below) only require the views to exist.
                    // ListItemBinding does not receive them.
                    if ((ViewLookup.findChildViewById(2131296535, root) as AppCompatImageView?) == null) return@run 2131296535
                    val rootLayout = root as RelativeLayout
                    // The root cast above comes before this lookup. A root of the wrong class is
                    // therefore reported as a ClassCastException even when this or later views are
                    // missing.
                    val recyclerView = ViewLookup.findChildViewById(2131296757, root) as RecyclerView? ?: return@run 2131296757
                    val layout1 = ViewLookup.findChildViewById(2131296790, root) as RelativeLayout? ?: return@run 2131296790
                    if ((ViewLookup.findChildViewById(2131297016, root) as AppCompatTextView?) == null) return@run 2131297016
                    if ((ViewLookup.findChildViewById(2131297017, root) as AppCompatTextView?) == null) return@run 2131297017
                    // ListItemBinding takes four values; the two text views checked just above
                    // stay out of it.
                    return ListItemBinding(rootLayout, backButton, recyclerView, layout1)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            4 -> {
                val activity = host as IntroActivity
                val root = activity.layoutInflater.inflate(2131492900, null, false)
                val missingId: Int = run {
                    // Index 4 is one of the two activity branches that do not start with the
                    // shared ID; its first check is a LinearLayout that is only tested for
                    // presence.
                    if ((ViewLookup.findChildViewById(2131296435, root) as LinearLayout?) == null) return@run 2131296435
                    // The three image views are kept as iv1 to iv3 and passed to the binding in
                    // that order.
                    val iv1 = ViewLookup.findChildViewById(2131296545, root) as AppCompatImageView? ?: return@run 2131296545
                    val iv2 = ViewLookup.findChildViewById(2131296546, root) as AppCompatImageView? ?: return@run 2131296546
                    val iv3 = ViewLookup.findChildViewById(2131296547, root) as AppCompatImageView? ?: return@run 2131296547
                    val rootLayout = root as RelativeLayout
                    val layout1 = ViewLookup.findChildViewById(2131296766, root) as RelativeLayout? ?: return@run 2131296766
                    // This layout is only checked, even though it sits between two lookups whose
                    // results are kept.
                    if ((ViewLookup.findChildViewById(2131296767, root) as RelativeLayout?) == null) return@run 2131296767
                    val textView = ViewLookup.findChildViewById(2131297014, root) as TextView? ?: return@run 2131297014
                    val textView1 = ViewLookup.findChildViewById(2131297035, root) as AppCompatTextView? ?: return@run 2131297035
                    val viewPager = ViewLookup.findChildViewById(2131297081, root) as ViewPager? ?: return@run 2131297081
                    // IntroBinding gets eight values, ending with the ViewPager.
                    return IntroBinding(rootLayout, iv1, iv2, iv3, layout1, textView, textView1, viewPager)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            5 -> {
                val activity = host as LanguageActivity
                val root = activity.layoutInflater.inflate(2131492901, null, false)
                val missingId: Int = run {
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    val rootLayout = root as RelativeLayout
                    // This branch keeps the same four kinds of values as index 3, but from its own
                    // layout and with its own recycler ID.
                    val recyclerView = ViewLookup.findChildViewById(2131296759, root) as RecyclerView? ?: return@run 2131296759
                    val layout1 = ViewLookup.findChildViewById(2131296765, root) as RelativeLayout? ?: return@run 2131296765
                    return ItemListBinding(rootLayout, backButton, recyclerView, layout1)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            6 -> {
                val activity = host as ManageCategoryActivity
                val root = activity.layoutInflater.inflate(2131492902, null, false)
                val missingId: Int = run {
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    // Here the back-button ID is cast to ImageView rather than AppCompatImageView.
                    // AppCompatImageView extends ImageView, so either class passes the cast, and
                    // AvatarListBinding takes the value as an ImageView.
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as ImageView? ?: return@run 2131296524
                    if ((ViewLookup.findChildViewById(2131296541, root) as AppCompatImageView?) == null) return@run 2131296541
                    val rootLayout = root as RelativeLayout
                    // The recycler and layout IDs match those of index 8, but each is read from
                    // its own inflated layout.
                    val recyclerView = ViewLookup.findChildViewById(2131296755, root) as RecyclerView? ?: return@run 2131296755
                    val layout1 = ViewLookup.findChildViewById(2131296784, root) as RelativeLayout? ?: return@run 2131296784
                    return AvatarListBinding(rootLayout, backButton, recyclerView, layout1)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            7 -> {
                val activity = host as SplashScreenActivity
                val root = activity.layoutInflater.inflate(2131492903, null, false)
                val missingId: Int = run {
                    // Index 7 only checks the animation view and an image for presence;
                    // TitleBinding receives just the root and the MaterialTextView.
                    if ((ViewLookup.findChildViewById(2131296624, root) as LottieAnimationView?) == null) return@run 2131296624
                    // The root cast runs before the image check, so a root of the wrong class wins
                    // over a missing image.
                    val rootLayout = root as RelativeLayout
                    if ((ViewLookup.findChildViewById(2131296896, root) as AppCompatImageView?) == null) return@run 2131296896
                    val textView = ViewLookup.findChildViewById(2131297059, root) as MaterialTextView? ?: return@run 2131297059
                    return TitleBinding(rootLayout, textView)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            8 -> {
                val activity = host as TaskTemplateActivity
                val root = activity.layoutInflater.inflate(2131492904, null, false)
                val missingId: Int = run {
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    // The same sequence as index 6, except that the back button is typed
                    // AppCompatImageView and one text view is checked at the end.
                    if ((ViewLookup.findChildViewById(2131296541, root) as AppCompatImageView?) == null) return@run 2131296541
                    val rootLayout = root as RelativeLayout
                    val recyclerView = ViewLookup.findChildViewById(2131296764, root) as RecyclerView? ?: return@run 2131296764
                    val layout1 = ViewLookup.findChildViewById(2131296784, root) as RelativeLayout? ?: return@run 2131296784
                    // This text view only has to exist and does not reach TaskTemplateBinding.
                    if ((ViewLookup.findChildViewById(2131296977, root) as AppCompatTextView?) == null) return@run 2131296977
                    return TaskTemplateBinding(rootLayout, backButton, recyclerView, layout1)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            9 -> {
                val activity = host as WidgetActivity
                val root = activity.layoutInflater.inflate(2131492906, null, false)
                val missingId: Int = run {
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    if ((ViewLookup.findChildViewById(2131296575, root) as AppCompatImageView?) == null) return@run 2131296575
                    // Unlike most branches, this kept layout is fetched before the root cast, and
                    // StatusRowBinding receives it as its third argument.
                    val layout = ViewLookup.findChildViewById(2131296622, root) as RelativeLayout? ?: return@run 2131296622
                    val rootLayout = root as RelativeLayout
                    // The layout under this ID is checked for presence only; at index 0 the same
                    // ID is one of the kept layouts.
                    if ((ViewLookup.findChildViewById(2131296778, root) as RelativeLayout?) == null) return@run 2131296778
                    return StatusRowBinding(rootLayout, backButton, layout)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            10 -> {
                val activity = host as WidgetSettingActivity
                val root = activity.layoutInflater.inflate(2131492907, null, false)
                val missingId: Int = run {
                    // Index 10 has the longest list after index 0: 21 lookups, 10 of them passed
                    // on and 11 only checked.
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    if ((ViewLookup.findChildViewById(2131296455, root) as TextView?) == null) return@run 2131296455
                    if ((ViewLookup.findChildViewById(2131296520, root) as AppCompatImageView?) == null) return@run 2131296520
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    if ((ViewLookup.findChildViewById(2131296532, root) as ImageView?) == null) return@run 2131296532
                    if ((ViewLookup.findChildViewById(2131296533, root) as ImageView?) == null) return@run 2131296533
                    if ((ViewLookup.findChildViewById(2131296566, root) as AppCompatImageView?) == null) return@run 2131296566
                    // The ListView and the RecyclerView fetched below are both passed on, the
                    // ListView first.
                    val listView = ViewLookup.findChildViewById(2131296599, root) as ListView? ?: return@run 2131296599
                    if ((ViewLookup.findChildViewById(2131296609, root) as LinearLayout?) == null) return@run 2131296609
                    val rootLayout = root as RelativeLayout
                    val recyclerView = ViewLookup.findChildViewById(2131296756, root) as RecyclerView? ?: return@run 2131296756
                    val layout1 = ViewLookup.findChildViewById(2131296765, root) as RelativeLayout? ?: return@run 2131296765
                    val layout2 = ViewLookup.findChildViewById(2131296782, root) as RelativeLayout? ?: return@run 2131296782
                    if ((ViewLookup.findChildViewById(2131296793, root) as RelativeLayout?) == null) return@run 2131296793
                    if ((ViewLookup.findChildViewById(2131296834, root) as RelativeLayout?) == null) return@run 2131296834
                    if ((ViewLookup.findChildViewById(2131296836, root) as RelativeLayout?) == null) return@run 2131296836
                    val layout3 = ViewLookup.findChildViewById(2131296840, root) as RelativeLayout? ?: return@run 2131296840
                    val layout4 = ViewLookup.findChildViewById(2131296844, root) as RelativeLayout? ?: return@run 2131296844
                    // SwitchCompat is the only switch fetched by any branch, and it is passed
                    // right after the four layouts.
                    val switchCompat = ViewLookup.findChildViewById(2131296919, root) as SwitchCompat? ?: return@run 2131296919
                    val textView = ViewLookup.findChildViewById(2131296985, root) as TextView? ?: return@run 2131296985
                    val textView1 = ViewLookup.findChildViewById(2131297056, root) as TextView? ?: return@run 2131297056
                    if ((ViewLookup.findChildViewById(2131297069, root) as TextView?) == null) return@run 2131297069
                    // Arguments go in positionally: root, back button, ListView, RecyclerView,
                    // four layouts, switch and two text views, eleven in all.
                    return WidgetSettingBinding(rootLayout, backButton, listView, recyclerView, layout1, layout2, layout3, layout4, switchCompat, textView, textView1)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            11 -> {
                val activity = host as BackUpAndRestoreActivity
                val root = activity.layoutInflater.inflate(2131492896, null, false)
                val missingId: Int = run {
                    // Index 11 follows the same opening pattern as most activity branches: the
                    // shared ID is checked and the back button is kept.
                    if ((ViewLookup.findChildViewById(2131296339, root) as RelativeLayout?) == null) return@run 2131296339
                    val backButton = ViewLookup.findChildViewById(2131296524, root) as AppCompatImageView? ?: return@run 2131296524
                    if ((ViewLookup.findChildViewById(2131296601, root) as LinearLayout?) == null) return@run 2131296601
                    val rootLayout = root as RelativeLayout
                    val textView = ViewLookup.findChildViewById(2131296980, root) as AppCompatTextView? ?: return@run 2131296980
                    // This text view, between the two kept ones, is only checked, so DetailBinding
                    // receives the root, the back button and two text views.
                    if ((ViewLookup.findChildViewById(2131296981, root) as AppCompatTextView?) == null) return@run 2131296981
                    val textView1 = ViewLookup.findChildViewById(2131297025, root) as AppCompatTextView? ?: return@run 2131297025
                    return DetailBinding(rootLayout, backButton, textView, textView1)
                }
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
            else -> {
                // Reached for any index outside 0 to 11. The host must be WeeklyStatsFragment,
                // whose own layoutInflater property does the inflation.
                val fragment = host as WeeklyStatsFragment
                val root = fragment.layoutInflater.inflate(2131492945, null, false)
                // There is no root cast inside this block until the return, so every lookup runs
                // before the root's class is tested.
                val missingId: Int = run {
                    val barChart = ViewLookup.findChildViewById(2131296349, root) as BarChart? ?: return@run 2131296349
                    if ((ViewLookup.findChildViewById(2131296531, root) as AppCompatImageView?) == null) return@run 2131296531
                    val iv1 = ViewLookup.findChildViewById(2131296551, root) as AppCompatImageView? ?: return@run 2131296551
                    val iv2 = ViewLookup.findChildViewById(2131296554, root) as AppCompatImageView? ?: return@run 2131296554
                    val layout = ViewLookup.findChildViewById(2131296591, root) as LinearLayout? ?: return@run 2131296591
                    if ((ViewLookup.findChildViewById(2131296615, root) as LinearLayout?) == null) return@run 2131296615
                    val layout1 = ViewLookup.findChildViewById(2131296616, root) as LinearLayout? ?: return@run 2131296616
                    // The PieChart and the BarChart fetched at the start are both kept; the bar
                    // chart becomes the binding's second argument.
                    val pieChart = ViewLookup.findChildViewById(2131296739, root) as PieChart? ?: return@run 2131296739
                    val recyclerView = ViewLookup.findChildViewById(2131296758, root) as RecyclerView? ?: return@run 2131296758
                    val textView = ViewLookup.findChildViewById(2131296987, root) as TextView? ?: return@run 2131296987
                    val textView1 = ViewLookup.findChildViewById(2131296989, root) as TextView? ?: return@run 2131296989
                    val textView2 = ViewLookup.findChildViewById(2131296990, root) as TextView? ?: return@run 2131296990
                    val textView3 = ViewLookup.findChildViewById(2131297021, root) as TextView? ?: return@run 2131297021
                    // The root is cast to ScrollView here, unlike the RelativeLayout roots of the
                    // activity branches. A root of another class throws ClassCastException only
                    // after all thirteen lookups have succeeded.
                    return ChartFragmentBinding(root as ScrollView, barChart, iv1, iv2, layout, layout1, pieChart, recyclerView, textView, textView1, textView2, textView3)
                }
                // The message has the same format as in the activity branches. invoke catches
                // nothing, so the exception propagates to whoever called the factory.
                throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
            }
        }
    }
}
