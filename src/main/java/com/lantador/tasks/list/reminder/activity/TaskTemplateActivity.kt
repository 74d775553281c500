/*
 * Shows a fixed list of ten task templates for one category. onCreate reads the category name and
 * id from the launching intent and stamps them on every TemplateTask. It then hands the list to
 * TemplateAdapter along with an ActivityRef to this activity. The system back gesture and the icon
 * tap share one ScreenBackCallback, and an activity-result launcher is registered at the end of
 * onCreate.
 */
package com.lantador.tasks.list.reminder.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import listeners.ScreenBackCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.dialog.ListCardBinding
import listeners.ScreenClickListener
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.adapter.TemplateAdapter
import com.lantador.tasks.list.reminder.model.TemplateTask
import app.logging.AppLog
import base.BaseActivity
import handlers.ActivityRef
import app.listeners.ActivityBindingFactory
import app.listeners.BackPressClickListener
import common.AppPreferences

class TaskTemplateActivity : BaseActivity() {

    var logEvent: Int = defaultLogEvent
    /**
     * catId is never null after onCreate, because a missing "cat_id" extra falls back to
     * defaultLogEvent, which is 0; catName stays null when "cat_name" is absent.
     */
    var catId: Int?=null
    var catName: String?=null
    val binding: ListCardBinding by lazy {
        ActivityBindingFactory(this, 8).invoke() as ListCardBinding
    }

    /**
     * All three are lateinit and are set in onCreate, so reading any of them earlier throws.
     */
    lateinit var tasks: List<TemplateTask>
    lateinit var taskAdapter: TemplateAdapter
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    companion object{
        const val defaultLogEvent=0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val sharedPreferences = AppPreferences.prefs!!
        logEvent = sharedPreferences.getInt("Log_Event", defaultLogEvent)
        if(logEvent==1){
            AppLog.log("TaskTemplateActivity","onCreate")
        }

        // Both extras are read before the list is built because every entry copies them.
        catName = intent.getStringExtra("cat_name")
        catId = intent.getIntExtra("cat_id",defaultLogEvent)
        binding.container.setOnClickListener(ScreenClickListener(this,8))

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager

        // Entries are created in this order, with the ic_wid_2 entry carrying spinner3 placed last
        // rather than second.
        tasks = listOf(
            TemplateTask(R.drawable.ic_wid_1, R.string.spinner2,R.string.spinner_subtitle2,catName,catId),
            TemplateTask(R.drawable.ic_wid_3, R.string.spinner4,R.string.spinner_subtitle4,catName,catId),
            TemplateTask(R.drawable.ic_wid_4, R.string.spinner5,R.string.spinner_subtitle5,catName,catId),
            TemplateTask(R.drawable.ic_wid_5, R.string.spinner6,R.string.spinner_subtitle6,catName,catId),
            TemplateTask(R.drawable.ic_wid_6, R.string.spinner7,R.string.spinner_subtitle7,catName,catId),
            TemplateTask(R.drawable.ic_wid_7, R.string.spinner8,R.string.spinner_subtitle8,catName,catId),
            TemplateTask(R.drawable.ic_wid_8, R.string.spinner9,R.string.spinner_subtitle9,catName,catId),
            TemplateTask(R.drawable.ic_wid_9, R.string.spinner10,R.string.spinner_subtitle10,catName,catId),
            TemplateTask(R.drawable.ic_wid_10, R.string.spinner11,R.string.spinner_subtitle11,catName,catId),
            TemplateTask(R.drawable.ic_wid_2, R.string.spinner3,R.string.spinner_subtitle3,catName,catId)
        )

        taskAdapter = TemplateAdapter(this, tasks = tasks,
            ActivityRef(
                this,
                24
            )
        )

        binding.recyclerView.adapter = taskAdapter
        // Registered with this activity as owner, and the icon tap below triggers the same
        // callback, so both exits behave alike.
        val callback = ScreenBackCallback(this,11)
        onBackPressedDispatcher.addCallback(this,callback)
        binding.icon.setOnClickListener(BackPressClickListener(callback,6))

        // registerForActivityResult must run before the activity is started, and calling it in
        // onCreate meets that; result.ScreenResultCallback receives each returned result.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), result.ScreenResultCallback(this, 20))
    }
}
