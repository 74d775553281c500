/*
 * Shows and edits the list of categories kept in the Room database. onCreate must run first: it
 * builds the DAO, Repository and MainViewModel chain, attaches CategoryAdapter3 to the recycler
 * view and observes the live category list through CategoryListObserver while the activity is
 * alive. The add and rename dialogs collect a name of at most 50 characters with a live counter.
 * They hand the confirm tap to ClickActionListener (add) or CategoryClickListener (rename), and
 * both listeners are given this activity. The system back gesture and the avatar tap share one
 * ScreenBackCallback.
 */
package com.lantador.tasks.list.reminder.activity

import android.os.Bundle
import android.text.InputFilter
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import listeners.ScreenBackCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.dialog.AvatarListBinding
import app.binding.dialog.InputBinding as NewPopupBinding
import callbacks.ActivityCallback
import listeners.ScreenClickListener
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter3
import com.lantador.tasks.list.reminder.adapter.CategoryClickListener
import com.lantador.tasks.list.reminder.adapter.ClickActionListener
import databinding.DialogAddCategoryBinding
import app.logging.AppLog
import base.BaseActivity
import app.util.ViewLookup
import app.listeners.ActivityBindingFactory
import app.listeners.BackPressClickListener
import app.listeners.CategoryListObserver
import app.listeners.FormTextWatcher
import app.listeners.FunctionObserverAdapter
import common.AppPreferences

class ManageCategoryActivity : BaseActivity(), ActivityCallback {
    lateinit var categoryAdapter: CategoryAdapter3
    lateinit var viewModel: MainViewModel
    /**
     * Copied from the "Log_Event" preference in onCreate, and this screen logs only when it equals
     * 1. The splash screen stores the value it read plus one on each launch. On a fresh install it
     * reads 0 and stores 1, so this screen logs; on the next launch it stores 2 and logging stops
     * here.
     */
    var logEvent: Int = defaultLogEvent

    /**
     * Built on first access, which is the setContentView call in onCreate, so that one instance
     * backs every later view reference.
     */
    val binding: AvatarListBinding
            by lazy {
    ActivityBindingFactory(this, 6).invoke() as AvatarListBinding
    }

    /**
     * Both are set in onCreate; as lateinit fields they throw if read before it runs.
     */
    lateinit var categoryDao: CategoryDao
    lateinit var repository: Repository

    companion object{
        const val defaultLogEvent=0
    }
    /**
     * Rename dialog for an existing category: the field starts with name, and type is handed
     * unchanged to CategoryClickListener together with the dialog.
     */
    override fun showEditDialog(type: Int, name: String) {

        // Inflated with no parent; setView below attaches it to the dialog.
        val view = layoutInflater.inflate(2131492933, null, false)
        // Binds the popup's required views, failing on the first one that is missing
        var missingId = 2131296463
        val etAdd = ViewLookup.findChildViewById(2131296463, view) as AppCompatEditText?
        if (etAdd != null) {
            missingId = 2131296982
            val cancel = ViewLookup.findChildViewById(2131296982, view) as AppCompatTextView?
            if (cancel != null) {
                missingId = 2131296995
                val add = ViewLookup.findChildViewById(2131296995, view) as AppCompatTextView?
                if (add != null) {
                    missingId = 2131297004
                    val count = ViewLookup.findChildViewById(2131297004, view) as TextView?
                    if (count != null) {
                        // The root is cast to ConstraintLayout, so the inflated layout must have
                        // one at its top; showAddDialog reuses this binding type over its own
                        // views.
                        val bindingNew = NewPopupBinding(view as ConstraintLayout, etAdd, cancel, add, count)
                        val builder = AlertDialog.Builder(this)
                        builder.setView(view)
                        val dialog = builder.create()
                        bindingNew.searchField.setText(name)
                        bindingNew.searchField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                        val nameL = name.length
                        // setText ran before the watcher was added, so the watcher never saw the
                        // prefilled text and the counter is set by hand, e.g. a name "Work" shows
                        // 4.
                        bindingNew.hintText.text=getString(R.string.char_count, nameL)

                        bindingNew.searchField.addTextChangedListener(
                            FormTextWatcher(
                                2,
                                bindingNew,
                                this
                            )
                        )

                        // The confirm listener receives the binding, this activity, type and the
                        // dialog, while cancel below only dismisses.
                        bindingNew.titleText.setOnClickListener(
                            CategoryClickListener(
                                bindingNew,
                                this,
                                type,
                                dialog
                            )
                        )
                        cancel.setOnClickListener{
                           dialog.dismiss()
                        }


                        // Sizing comes after show(), because AlertDialog sets up its window layout
                        // while showing and earlier changes could be replaced.
                        dialog.show()

                        dialog.window?.let {
                            val layoutParams = it.attributes
                            // WRAP_CONTENT replaces the default dialog width so the window fits
                            // the layout, and the transparent background leaves only the layout's
                            // own drawing visible.
                            layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
                            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
                            it.attributes = layoutParams
                            it.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        // Returning here skips the throw below, which runs only when one of the
                        // four lookups came back null.
                        return
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that failed, so the message names that view's
        // resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }

    /**
     * The name dialog for a new category: Add saves a name that is not empty and not taken yet
     * (ClickActionListener's add-category kind).
     */
    fun showAddDialog() {
        // This binding inflates its own views, so no manual lookups or missing-view throw are
        // needed here.
        val dialogBinding = DialogAddCategoryBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        dialogBinding.etCategoryName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        // The field starts empty, so the counter starts at 0.
        dialogBinding.countText.text = getString(R.string.char_count, 0)
        // The same counter as the rename dialog's, over the same views.
        dialogBinding.etCategoryName.addTextChangedListener(
            FormTextWatcher(
                2,
                NewPopupBinding(dialogBinding.root, dialogBinding.etCategoryName, dialogBinding.cancelButton, dialogBinding.addButton, dialogBinding.countText),
                this
            )
        )
        dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
        dialogBinding.addButton.setOnClickListener(ClickActionListener(dialogBinding, 7, this, dialog))
        dialog.show()
        // Only the background is changed here; the window keeps the default dialog width, unlike
        // the rename dialog.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Throws if AppPreferences.prefs has not been set by the time this activity is created.
        val sharedPreferences = AppPreferences.prefs!!
        logEvent = sharedPreferences.getInt("Log_Event", defaultLogEvent)
        if(logEvent==1){
            AppLog.log("ManageCategoryActivity","onCreate")
        }
        // The view model is constructed directly rather than through a ViewModelProvider, so each
        // new activity instance, for example after rotation, gets a fresh one.
        categoryDao = AppDatabase.getDatabase(this).categoryDao()
        repository = Repository(categoryDao, this)
        viewModel = MainViewModel(repository)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager

        // The activity is passed twice: once as the context and once as the ActivityCallback it
        // implements through showEditDialog.
        categoryAdapter = CategoryAdapter3(this, this)
        binding.recyclerView.adapter = categoryAdapter
        binding.container.setOnClickListener(ScreenClickListener(this, 7))

        // Observation is tied to this activity's lifecycle: updates stop when the activity is
        // destroyed, and the latest list is delivered again when it restarts.
        viewModel.getAllCategories().observe(this, FunctionObserverAdapter(5, CategoryListObserver(this, 4)))
        // Registered with this activity as owner, so the callback is removed with the activity;
        // the avatar tap reuses the same callback, so both paths behave alike.
        val callback=ScreenBackCallback(this,9)
        onBackPressedDispatcher.addCallback(this,callback)
        binding.avatar.setOnClickListener(
            BackPressClickListener(callback,5)
        )

    }
}
