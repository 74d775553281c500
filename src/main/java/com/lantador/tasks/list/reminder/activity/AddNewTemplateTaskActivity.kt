/*
 * Shows one task template passed in by Intent: it reads the template's image, name and sub-name
 * resource IDs and a category from the launching Intent, fills the layout with them and with the
 * current time, and marks all seven rows of the row group as selected. Row highlighting lives in
 * the static updateLayoutSelection, which needs only the row view. Taps on the image, name and
 * save buttons, on the seven rows and on back go to listener objects built with this activity and
 * a kind number. A result launcher reports back through a screen result callback, and all of this
 * is wired once, in onCreate.
 */
package com.lantador.tasks.list.reminder.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import listeners.ScreenBackCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.logging.AppLog
import base.BaseActivity
import com.bumptech.glide.Glide
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.adapter.ActionClickListener
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter
import common.AppPreferences
import app.binding.dialog.AddNewTemplateBinding
import app.listeners.ActivityBindingFactory
import app.listeners.BackPressClickListener
import app.listeners.TemplateTaskClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AddNewTemplateTaskActivity : BaseActivity() {

    /**
     * Built on first use, which is setContentView in onCreate; the factory's result is cast to
     * AddNewTemplateBinding, so a factory returning another binding type for kind 0 throws
     * ClassCastException there.
     */
    val binding by lazy {
        ActivityBindingFactory(this, 0).invoke() as AddNewTemplateBinding
    }

    /**
     * Stays 0 unless the saved "Log_Event" preference is exactly 1, the only value that turns on
     * the onCreate log line.
     */
    var logEventFlag = LOG_DISABLED

    companion object {
        private const val LOG_DISABLED = 0  // Logging disabled

        /**
         * Paints one row as selected or not: the row's own ID picks its mark image and mark text,
         * both looked up inside that row, so a row must contain the matching pair. For example
         * rowLayout3 resolves to selectMark3 and selectMarkText3; any row ID other than rowLayout0
         * to rowLayout5 falls through to the index 6 views.
         */
        @JvmStatic
        fun updateLayoutSelection(layout: RelativeLayout, selected: Boolean) {
            val viewId = when (layout.id) {
                R.id.rowLayout0 -> R.id.selectMark0
                R.id.rowLayout1 -> R.id.selectMark1
                R.id.rowLayout2 -> R.id.selectMark2
                R.id.rowLayout3 -> R.id.selectMark3
                R.id.rowLayout4 -> R.id.selectMark4
                R.id.rowLayout5 -> R.id.selectMark5
                else -> R.id.selectMark6
            }

            val textViewId = when (layout.id) {
                R.id.rowLayout0 -> R.id.selectMarkText0
                R.id.rowLayout1 -> R.id.selectMarkText1
                R.id.rowLayout2 -> R.id.selectMarkText2
                R.id.rowLayout3 -> R.id.selectMarkText3
                R.id.rowLayout4 -> R.id.selectMarkText4
                R.id.rowLayout5 -> R.id.selectMarkText5
                else -> R.id.selectMarkText6
            }

            val selectMark = layout.findViewById<ImageView>(viewId)
            val selectMarkText = layout.findViewById<TextView>(textViewId)

            // Selected rows get the filled circle and selectRowColor text, others the empty circle
            // and unSelectRowColor; colors are read through the row's own context.
            if (selected) {
                selectMark.setImageResource(R.drawable.select_circle_icon)
                selectMarkText.setTextColor(
                    ContextCompat.getColor(layout.context, R.color.selectRowColor)
                )
            } else {
                selectMark.setImageResource(R.drawable.unselect_circle_button_icon)
                selectMarkText.setTextColor(
                    ContextCompat.getColor(layout.context, R.color.unSelectRowColor)
                )
            }
        }

    }

    lateinit var spinnerCategoryAdapter: CategoryAdapter
    var task: Task? = null
    var category: Category? = null
    lateinit var viewModel: MainViewModel
    lateinit var categoryDao: CategoryDao
    var imageResId: Int? = 0
    var taskNameResId: Int? = null
    var taskSubNameResId: Int? = null
    var categoryName: String? = null
    var categoryId: Int? = 0
    var timeMillis: Long = 0
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    /**
     * Filled in onCreate with the indices 0 to 6, one per row, in the same order the rows are
     * marked selected.
     */
    val indexList = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //  Load Log Setting
        logEventFlag = AppPreferences.prefs!!.getInt("Log_Event", LOG_DISABLED)

        //  Log Screen
        if (logEventFlag == 1) {
            AppLog.log("AddNewTemplateTaskActivity", "onCreate")
        }

        // The view model is built directly on a Repository wrapping the category DAO of the app
        // database.
        categoryDao = AppDatabase.getDatabase(this).categoryDao()
        val repository = Repository(categoryDao, this)
        viewModel = MainViewModel(repository)

        // Get data from Intent
        imageResId = intent.getIntExtra("task_img", 0)
        // Name and sub-name extras default to 0 when absent; both are later passed to getText as
        // string resource IDs, so the launching Intent must supply real ones.
        taskNameResId = intent.getIntExtra("task_name", 0)
        taskSubNameResId = intent.getIntExtra("task_sub_name", 0)

        // Get category from Intent
        categoryName= intent.getStringExtra("cat_name")

        categoryId = intent.getIntExtra("cat_id", 0)

        // Default Time Set Text
        val currentTimeMillis = System.currentTimeMillis()
        // Shows the current time in 12-hour form, e.g. 14:05 becomes "02:05 PM", and the tag keeps
        // the raw milliseconds that the minute-level text cannot hold.
        binding.txTime.setText(
            SimpleDateFormat("hh:mm a", Locale.getDefault()).format(
                Date(currentTimeMillis)
            )
        )
        binding.txTime.tag = currentTimeMillis

        // Enable marquee effect on categoryText
        binding.categoryText.isSelected = true

        // Set row values dynamically
        binding.taskNameText.setText(getText(taskNameResId!!))
        binding.taskSubNameText.text= getText(taskSubNameResId!!)
        binding.categoryText.text= categoryName
        // setText with an Int treats it as a string resource ID, so the title shows the same text
        // as the name field.
        binding.titleText.setText(taskNameResId!!)

        val imageView= binding.imageView
        // Glide loads the drawable resource ID into the image view, tied to this activity's
        // lifecycle.
        Glide.with(this)
            .load(imageResId)  // drawable resource ID of the task image
            .into(imageView)

        // The three buttons share one listener class, told apart by the second argument 0, 1 and
        // 2.
        binding.addImageButton.setOnClickListener(TemplateTaskClickListener(this,0))
        binding.editNameButton.setOnClickListener(TemplateTaskClickListener(this,1))
        binding.saveButton.setOnClickListener(TemplateTaskClickListener(this,2))

        // Pairs each of the seven rows with its index; both loops below walk this list.
        val itemList =
            listOf(
                Pair(binding.rowLayout0, 0),
                Pair(binding.rowLayout1, 1),
                Pair(binding.rowLayout2, 2),
                Pair(binding.rowLayout3, 3),
                Pair(binding.rowLayout4, 4),
                Pair(binding.rowLayout5, 5),
                Pair(binding.rowLayout6, 6)
            )

        // Populate all indexes
        for ((layout, index) in itemList) {
            // All rows start selected: every index goes into indexList and every row gets the
            // selected look before any click listener is attached.
            indexList.add(index)
            updateLayoutSelection(layout, true)  // Mark all as selected initially
        }

        // Set click listeners for each layout
        for ((layout, index) in itemList) {
            // Each row's listener gets the activity, the row's index, the fixed kind 5 and the row
            // view itself.
            layout.setOnClickListener(ActionClickListener(this@AddNewTemplateTaskActivity, index, 5, layout))
        }

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed; the on-screen back button gets a listener built on the
        // same callback object.
        val onBackPressedCallback = ScreenBackCallback(this,2)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        binding. backButton. setOnClickListener(BackPressClickListener(onBackPressedCallback,1))

        // registerForActivityResult must run before the activity is started, which is why it sits
        // in onCreate; the callback gets this activity and kind 16.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), result.ScreenResultCallback(this, 16))

    }

}
