package com.lantador.tasks.list.reminder.activity

import android.os.Bundle
import android.text.InputFilter
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.S_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.dialog.AvatarListBinding
import bindings.NewPopupBinding
import callbacks.ActivityCallback
import com.google.android.material.datepicker.d_2
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.AppDatabase
import com.lantador.tasks.list.reminder.RoomDataBase.CategoryDao
import com.lantador.tasks.list.reminder.RoomDataBase.MainViewModel
import com.lantador.tasks.list.reminder.RoomDataBase.Repository
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter3
import com.lantador.tasks.list.reminder.adapter.CategoryClickListener
import common.AppLog
import common.BaseActivity
import d2.b_2
import app.listeners.BackPressClickListener
import app.listeners.CategoryListObserver
import app.listeners.FormTextWatcher
import app.listeners.FunctionObserverAdapter
import utils.AppPreferences

/**
 * Screen that lists categories, and the ActivityCallback whose showEditDialog opens the name popup
 * for a category.
 */
class ManageCategoryActivity : BaseActivity(), ActivityCallback {
    lateinit var categoryAdapter: CategoryAdapter3
    lateinit var viewModel: MainViewModel
    var logEvent: Int = defaultLogEvent

    val binding: AvatarListBinding
            by lazy {
    AvatarListBinding.inflate(layoutInflater)
    }

    lateinit var categoryDao: CategoryDao
    lateinit var repository: Repository

    companion object{
        const val defaultLogEvent=0
    }
    override fun showEditDialog(type: Int, name: String) {

        val view = layoutInflater.inflate(2131492933, null, false)
        // Binds the popup's required views, failing on the first one that is missing
        var missingId = 2131296463
        // missingId is moved to each view's id just before that view is looked up, so the
        // exception below names the first view that returned null.
        val etAdd = b_2.m(2131296463, view) as AppCompatEditText?
        if (etAdd != null) {
            missingId = 2131296982
            val cancel = b_2.m(2131296982, view) as AppCompatTextView?
            if (cancel != null) {
                missingId = 2131296995
                val add = b_2.m(2131296995, view) as AppCompatTextView?
                if (add != null) {
                    missingId = 2131297004
                    val count = b_2.m(2131297004, view) as TextView?
                    if (count != null) {
                        val bindingNew = NewPopupBinding(view as ConstraintLayout, etAdd, cancel, add, count)
                        val builder = AlertDialog.Builder(this)
                        builder.setView(bindingNew.root)
                        val dialog = builder.create()
                        bindingNew.etAdd.setText(name)
                        // The filter is set after setText, so it caps only later edits at 50
                        // characters. A preset name that is longer is still shown whole.
                        bindingNew.etAdd.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                        val nameL = name.length
                        // The counter starts from the preset name's length, e.g. 4 for "Work". For
                        // an empty name it starts at 0.
                        bindingNew.count.text=getString(R.string.char_count, nameL)

                        bindingNew.etAdd.addTextChangedListener(
                            FormTextWatcher(
                                2,
                                bindingNew,
                                this
                            )
                        )

                        // The listener gets the popup binding, the type and the dialog, so the add
                        // button acts on the same popup that was opened.
                        bindingNew.add.setOnClickListener(
                            CategoryClickListener(
                                bindingNew,
                                this,
                                type,
                                dialog
                            )
                        )
                        bindingNew.cancel.setOnClickListener{
                           dialog.dismiss()
                        }


                        // The window attributes are changed after show(), so they override the
                        // size the dialog sets up while it is being shown.
                        dialog.show()

                        dialog.window?.let {
                            val layoutParams = it.attributes
                            layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
                            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
                            it.attributes = layoutParams
                            // The transparent background removes the default dialog frame behind
                            // the popup layout.
                            it.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        return
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. missingId still holds that view's id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val sharedPreferences = AppPreferences.prefs!!
        // The splash screen raises Log_Event on every launch, so this logs only while it reads
        // exactly 1.
        logEvent = sharedPreferences.getInt("Log_Event", defaultLogEvent)
        if(logEvent==1){
            AppLog.log("ManageCategoryActivity","onCreate")
        }
        categoryDao = AppDatabase.getDatabase(this).categoryDao()
        repository = Repository(categoryDao, this)
        // The view model is constructed directly here, so every onCreate builds a new one over the
        // same DAO.
        viewModel = MainViewModel(repository)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rv.layoutManager = layoutManager

        categoryAdapter = CategoryAdapter3(this, this)
        binding.rv.adapter = categoryAdapter
        binding.addButton.setOnClickListener(d_2(this, 7))

        // The observer is bound to this activity's lifecycle, so category updates stop reaching it
        // once the activity is destroyed.
        viewModel.getAllCategories().observe(this, FunctionObserverAdapter(5, CategoryListObserver(this, 4)))
        val callback=S_2(this,9)
        // The avatar tap below runs this same callback, so the header button and the system back
        // take one path.
        onBackPressedDispatcher.addCallback(this,callback)
        binding.avatar.setOnClickListener(
            BackPressClickListener(callback,5)
        )

    }
}
