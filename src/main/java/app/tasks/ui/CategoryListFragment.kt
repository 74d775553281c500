/*
 * Shows the task categories in a two-column grid fed by the activity's shared view model, and
 * opens a task screen for the tapped category or for all tasks. A tap first stores a name, an id
 * and a task list in the fragment's fields, then goes through a notification permission check.
 * Either that check's lambda or onRequestPermissionsResult calls openTaskScreen, which reads those
 * fields later, possibly after the permission dialog has returned. openTaskScreen also needs exact
 * alarms to be allowed, and otherwise asks for that instead of navigating.
 */
package app.tasks.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.dialog.ActivityMainBinding
import callbacks.PermissionCallback
import app.logging.AppLog
import app.common.BaseFragment
import app.listeners.CategoryListObserver
import app.listeners.FunctionObserverAdapter
import common.AppPreferences
import app.util.AppUtils
import app.util.ApplicationUtils
import app.util.PermissionUtils
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.activity.HomeActivity
import com.lantador.tasks.list.reminder.activity.TaskTemplateActivity
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter2

class CategoryListFragment : BaseFragment(), PermissionCallback {
    private var logEvent = 0
    internal lateinit var viewModel: MainViewModel
    internal lateinit var categoryAdapter: CategoryAdapter2
    internal val binding: ActivityMainBinding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * catName, catId and taskList are written by each tap before the permission check and are read
     * only later, by openTaskScreen.
     */
    internal var catName: String? = null
    internal var catId: Int? = null
    /**
     * This is lateinit, so reaching openTaskScreen before any tap has set it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var taskList: List<Task>
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws a NullPointerException if AppPreferences.prefs has not been set up before
        // the view is created.
        logEvent = AppPreferences.prefs!!.getInt("Log_Event", 0)
        if (logEvent == 1) {
            AppLog.log("TaskFragment", "onCreateView")

        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any host other than HomeActivity fails this cast with a ClassCastException; the view
        // model is shared with that activity, not created here.
        val ac = requireActivity() as HomeActivity
        viewModel = ac.viewModel
        categoryAdapter = CategoryAdapter2(requireContext(), this@CategoryListFragment)
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvCategories.layoutManager = gridLayoutManager
        binding.rvCategories.adapter = categoryAdapter

        binding.layoutAddTask.setOnClickListener {
            // The add row stands for all tasks: category id 0 with every category's tasks.
            catName = getString(R.string.all_tasks)
            catId = 0
            // orEmpty gives an empty list while the LiveData has no value yet, which sends
            // openTaskScreen to the template screen; with categories holding 2 and 3 tasks, the
            // list has 5 entries.
            taskList = viewModel.allCategories.value.orEmpty().flatMap { it.catTaskList }
            checkNotificationPermission()
        }
        viewModel.allCategories.observe(viewLifecycleOwner, FunctionObserverAdapter(8, CategoryListObserver(this@CategoryListFragment, 7)))

    }

    /**
     * A category tile was tapped: its tasks decide between the template screen and its task list.
     */
    override fun onItemClick(category: Category) {
        catName = category.catName
        catId = category.catId
        taskList = category.catTaskList
        checkNotificationPermission()
    }

    private fun checkNotificationPermission() {
        // PermissionUtils decides when the trailing lambda runs; it is this check's path to
        // openTaskScreen, the other path being onRequestPermissionsResult.
        PermissionUtils.checkAndRequestPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS,
            ApplicationUtils.NOTIFICATION_PERMISSION_REQUEST_CODE_TASK

        ) {
            openTaskScreen(requireActivity())
        }

    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Delegate the result handling to the utility function
        AppUtils.handlePermissionResult(requestCode, requireActivity()) {
            openTaskScreen(requireActivity())
        }
    }
   /**
    * The parameter is named requireActivity: without parentheses it means the parameter, while
    * requireActivity() with parentheses calls the fragment's own method, as in the Intent
    * constructors below.
    */
   private fun openTaskScreen(requireActivity: FragmentActivity) {

            if(AppUtils.canScheduleExactAlarms2(requireActivity)) {

                // An empty list opens the template screen, and a list with one or more tasks opens
                // the task list screen.
                val intent = if (taskList.isEmpty()) {
                    Intent(requireActivity(), TaskTemplateActivity::class.java)
                } else {
                    Intent(requireActivity(), AllTaskListShowActivity::class.java)
                }
                intent.putExtra("cat_name", catName)
                intent.putExtra("cat_id", catId)


                startActivity(intent)
            } else {
                // In this branch no activity is started; the user is told to turn exact alarms on
                // and is then sent to request that permission.
                Toast.makeText(
                    requireActivity,
                    getText(R.string.exact_alarm_on),
                    Toast.LENGTH_LONG
                ).show()
                AppUtils.requestExactAlarmPermission(requireActivity)

        }

    }

    private val resultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    }

}
