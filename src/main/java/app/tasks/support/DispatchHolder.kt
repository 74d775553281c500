/*
 * Bundles many unrelated roles into one holder object. Each role is picked by the integer kind,
 * and the role's data goes into the two untyped slots, primary and secondary. Every constructor
 * fills the slots for one role, and each interface method casts those slots to the types its role
 * needs: Room queries read a RoomDatabase from primary, the SQL query role reads a string and
 * arguments, and the UI callbacks read an activity or fragment plus a popup. applyStyleSpan and
 * findBackendFactory fill a slot lazily on first use and reuse it afterwards. A method must only
 * be called on an instance built by the matching constructor, because a mismatched slot fails its
 * cast with ClassCastException.
 */
package app.tasks.support

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Rect
import android.icu.util.Calendar
import android.os.BaseBundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow

import androidx.appcompat.app.J_2
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.viewpager.widget.ViewPager
import androidx.work.Operation
import app.util.UserMessages

import app.listeners.DismissDialogClickListener

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.adapter.ClickActionListener as TaskDialogListener
import com.lantador.tasks.list.reminder.model.MoreItem

import common.DialogOptionTaskBinding
import common.FontResult

import emoji.EmojiCallback
import emoji.EmojiGlyph
import emoji.EmojiSpannable
import emoji.GlyphSpan

import emojitext.EmojiEditableFactory
import emojitext.EmojiTextWatcher

import failures.FailureRunnable

import androidx.core.provider.FontsContractCompat.FontRequestCallback

import androidx.work.impl.utils.futures.SettableFuture

import handlers.ResultRunnable
import handlers.WrappedModeCallback

import inject.ValueProvider

import kotlinx.coroutines.launch

import callbacks.CategoryListener
import callbacks.MoreItemListener

import androidx.appcompat.view.ActionMode

import playcore.TaskRegistry

import common.AppPreferences

import app.tasks.ui.WeeklyStatsFragment as ReportFragment
import app.tasks.ui.StatisticsObserver as ReportObserver

import services.ServiceTaskHolder

import androidx.constraintlayout.solver.PriorityGoalRow
import solver.Variable

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

import transport.BackendCreator
import transport.BackendSettings


import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import app.binding.addtask.*
import app.listeners.CopyTaskCoroutine
import app.listeners.saveTask

/**
 * Only the interfaces that match the constructor used are usable on a given instance. toString,
 * onMoreItemSelected, onComplete and onCategorySelected branch on kind, while the other methods
 * depend only on what the slots contain.
 */
class DispatchHolder : EmojiCallback, ValueProvider, ActionMode.Callback, OnApplyWindowInsetsListener,
    OnCompleteListener<Any?>, SupportSQLiteQuery, MoreItemListener, CategoryListener {
    /**
     * Values seen in the constructors are 1 to 3, 9, 11, 12, 16, 17, 22, 24 and 25. Kinds 14, 18,
     * 19 and 22 change behaviour in the branching methods, and any other value takes their else
     * branches.
     */
    @JvmField
    var kind = 0

    /**
     * Holds the main object of the role: a SQL string, a context, a database, a Rect, colour
     * stops, an action-mode callback, a live data or a map. It can also stay null until
     * applyStyleSpan fills it.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Holds the role's companion value: bind arguments, a watcher, a popup, a handler, a future, a
     * record inserter or the cached backend map. For the context role it stays null until
     * findBackendFactory builds the map.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 17 query role. getSql returns primary, and getArgCount and bindTo read secondary, so a
     * null args array means no bound arguments and a count of 0.
     */
    constructor(query: String, args: Array<Any?>?) {
        this.kind = 17
        this.primary = query
        this.secondary = args
    }

    /**
     * Kind 16 keeps an empty list and the application context. Any other kind keeps the given
     * context in primary and leaves secondary null, which is the starting state findBackendFactory
     * needs before it builds its map.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        if (kind == 16) {
            this.primary = ArrayList<Any>()
            this.secondary = context.applicationContext
        } else {
            this.secondary = null
            this.primary = context
        }
    }

    /**
     * A query with no arguments, so getArgCount returns 0.
     */
    constructor(query: String) : this(query, null)

    /**
     * Used by roles whose two slots are supplied directly, such as the completion-listener,
     * category, more-item, provider and font-result roles, which cast them in their own methods.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.primary = first
        this.secondary = second
    }

    /**
     * Two-stop colour ramp: the start colour at position 0 and the end colour at position 1.
     */
    constructor(startColor: Int, endColor: Int) {
        this.kind = 25
        this.primary = intArrayOf(startColor, endColor)
        this.secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three-stop ramp with the centre colour placed exactly at 0.5.
     */
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        this.kind = 25
        this.primary = intArrayOf(startColor, centerColor, endColor)
        this.secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 11. The four ActionMode methods below forward to the callback stored in primary, and
     * secondary keeps the delegate.
     */
    constructor(
        delegate: J_2,
        callback: WrappedModeCallback
    ) {
        this.kind = 11
        this.secondary = delegate
        this.primary = callback
    }

    /**
     * Kind 9 attaches an emoji text watcher to the EditText and keeps it in secondary, so the
     * watcher's lifetime follows this holder.
     */
    constructor(editText: EditText) {
        this.kind = 9
        this.primary = editText
        val watcher = EmojiTextWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)

        // Lazily create the shared editable factory once.
        if (EmojiEditableFactory.instance == null) {
            // Double-checked creation: the outer check skips the lock once the factory exists, and
            // the inner check stops two threads that both passed the outer check from each
            // creating a factory.
            val lock = EmojiEditableFactory.lock
            synchronized(lock) {
                if (EmojiEditableFactory.instance == null) {
                    val factory = EmojiEditableFactory()
                    try {
                        // Passing false loads the class without running its static initialisers. A
                        // lookup failure is swallowed, and the factory is published anyway, with
                        // watcherClass left as it was.
                        EmojiEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EmojiEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    EmojiEditableFactory.instance = factory
                }
            }
        }
        // Every EditText built this way shares the same single factory instance.
        editText.setEditableFactory(EmojiEditableFactory.instance)
    }

    /**
     * Kind 24 publishes IN_PROGRESS immediately, so observers see an initial state. Any other kind
     * gets a concurrent map and a reference queue instead.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind == 24) {
            this.primary = MutableLiveData<Any>()
            this.secondary = SettableFuture.create<Operation.State.SUCCESS>()
            // This runs after both slots are assigned because updateLiveState casts primary and
            // secondary, so observers of a new kind 24 holder start from IN_PROGRESS.
            updateLiveState(Operation.IN_PROGRESS)
        } else {
            this.primary = ConcurrentHashMap<Any, Any>()
            this.secondary = ReferenceQueue<Any>()
        }
    }

    /**
     * The kind selects the second RecordInserter argument: kind 1 gives 1, kind 2 gives 3, kind 3
     * gives 6, and any other kind gives 0. For example, kind 2 builds RecordInserter(database, 3),
     * which insertEntity later uses inside a transaction.
     */
    constructor(database: RoomDatabase, kind: Int) {
        this.kind = kind
        this.primary = database
        this.secondary = if (kind == 1) {
            RecordInserter(database, 1)
        } else if (kind != 2) {
            if (kind == 3) {
                RecordInserter(database, 6)
            } else {
                RecordInserter(database, 0)
            }
        } else {
            RecordInserter(database, 3)
        }
    }

    /**
     * Kind 12. The Rect is a scratch buffer that onApplyWindowInsets overwrites on every call, so
     * no new Rect is allocated per pass.
     */
    constructor(viewPager: ViewPager) {
        this.kind = 12
        this.secondary = viewPager
        this.primary = Rect()
    }

    constructor(colors: ArrayList<Int>, positions: ArrayList<Float>) {
        this.kind = 25
        val n = colors.size
        this.primary = IntArray(n)
        this.secondary = FloatArray(n)
        for (i in 0 until n) {
            val intValue = colors.get(i)
            (primary as IntArray)[i] = intValue
            val floatValue = positions.get(i)
            (secondary as FloatArray)[i] = floatValue
        }
    }

    /**
     * Kind 22 stores the row in secondary and leaves primary null, so toString prints only the
     * brackets, "[ ] null", until primary is given a Variable.
     */
    constructor(row: PriorityGoalRow) {
        this.kind = 22
        this.secondary = row
    }

    /**
     * Each ActionMode method passes its arguments through to the callback in primary and returns
     * that callback's answer unchanged.
     */
    override fun onCreateActionMode(actionMode: ActionMode, menu: Menu?): Boolean {
        val callback = primary as ActionMode.Callback
        return callback.onCreateActionMode(actionMode, menu)
    }

    override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem?): Boolean {
        val callback = primary as ActionMode.Callback
        return callback.onActionItemClicked(actionMode, menuItem)
    }

    override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu?): Boolean {
        val callback = primary as ActionMode.Callback
        return callback.onPrepareActionMode(actionMode, menu)
    }

    override fun onDestroyActionMode(actionMode: ActionMode) {
        val callback = primary as ActionMode.Callback
        callback.onDestroyActionMode(actionMode)
    }

    /**
     * When the insets are consumed, the insets return unchanged and the pages are skipped. Otherwise
     * every page gets the same insets and the result keeps the smallest value on each side.
     * Example: if the parent's left inset is 24 and the pages return 24 and 0, the left inset
     * becomes 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The pager applies the insets to itself first, and only unconsumed insets are passed on
        // to the pages.
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        if (applied.isConsumed) {
            return applied
        } else {
            // The Rect starts from the parent's insets, so taking the minimum can only shrink each
            // side and never grow it.
            val rect = primary as Rect
            rect.left = applied.systemWindowInsetLeft
            rect.top = applied.systemWindowInsetTop
            rect.right = applied.systemWindowInsetRight
            rect.bottom = applied.systemWindowInsetBottom
            val viewPager = secondary as ViewPager
            val childCount = viewPager.getChildCount()

            // Dispatch to every page and keep the smallest inset on each side.
            for (i in 0 until childCount) {
                val child = viewPager.getChildAt(i)
                val childInsets = ViewCompat.dispatchApplyWindowInsets(child, applied)
                rect.left = Math.min(childInsets.systemWindowInsetLeft, rect.left)
                rect.top = Math.min(childInsets.systemWindowInsetTop, rect.top)
                rect.right = Math.min(childInsets.systemWindowInsetRight, rect.right)
                rect.bottom = Math.min(childInsets.systemWindowInsetBottom, rect.bottom)
            }

            // Builds a new insets value that carries the per-side minimums collected from all
            // pages.
            return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is NULL, so a
     * caller cannot tell those two cases apart. The cursor is closed and the statement is released
     * even if reading throws.
     */
    fun getLongPreference(key: String): Long? {
        val _statement: RoomSQLiteQuery
        // The statement is taken from Room's pool with one bind slot, and it is handed back by
        // release in the finally block.
        _statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        _statement.bindString(1, key)
        val __db: RoomDatabase = primary as RoomDatabase
        // Throws if this thread is inside a suspending transaction, which keeps this blocking
        // query off that path.
        __db.assertNotSuspendingTransaction()
        val _result: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _tmpResult: Long?
            if (_result.moveToFirst()) {
                if (_result.isNull(0)) {
                    _tmpResult = null
                } else {
                    _tmpResult = _result.getLong(0)
                }
            } else {
                _tmpResult = null
            }
            return _tmpResult
        } finally {
            _result.close()
            _statement.release()
        }
    }


    /**
     * A null id binds SQL NULL, and because "= NULL" matches no row, the result is then an empty
     * list. The list capacity is preset to the cursor's row count.
     */
    fun getDependentIds(prerequisiteId: String?): ArrayList<String> {
        val _statement: RoomSQLiteQuery
        _statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (prerequisiteId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, prerequisiteId)
        }
        val __db = primary as RoomDatabase
        __db.assertNotSuspendingTransaction()
        val _result: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _tmpResult = ArrayList<String>(_result.getCount())
            while (_result.moveToNext()) {
                val _item: String
                _item = _result.getString(0)
                _tmpResult.add(_item)
            }
            return _tmpResult
        } finally {
            _result.close()
            _statement.release()
        }
    }



    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String> {
        val _statement: RoomSQLiteQuery
        // DISTINCT keeps each tag once even if it was stored more than once for the same spec. The
        // SQL sets no order, so the list order is whatever the cursor returns.
        _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        if (workSpecId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, workSpecId)
        }
        val __db = primary as RoomDatabase
        __db.assertNotSuspendingTransaction()
        val _result: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            val _tmpResult = ArrayList<String>(_result.getCount())
            while (_result.moveToNext()) {
                val _item: String
                _item = _result.getString(0)
                _tmpResult.add(_item)
            }
            return _tmpResult
        } finally {
            _result.close()
            _statement.release()
        }
    }




    /**
     * Binds each element of secondary, in order, to the matching positional placeholder of getSql.
     * A null array binds nothing.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {
        androidx.sqlite.db.SimpleSQLiteQuery.bind(statement, secondary as Array<Any?>?)
    }





    /**
     * When bit 4 of the glyph's flags is set, the glyph is skipped but true is still returned, and
     * every path returns true. On the first applied glyph the text is wrapped once: an existing
     * Spannable is used as it is, and any other text is copied into a SpannableString. Later calls
     * ignore the text argument and add spans to that same wrapper.
     */
    override fun applyStyleSpan(text: CharSequence, start: Int, end: Int, span: EmojiGlyph): Boolean {
        if ((span.flags and 4) > 0) {
            return true
        }

        if (primary as EmojiSpannable? == null) {
            primary = EmojiSpannable(
                if (text is Spannable) text else
                    SpannableString(
                        text
                    )
            )
        }

        // Each glyph gets its own span. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either
        // edge does not become part of the span.
        val spanToApply = GlyphSpan(span)

        (primary as EmojiSpannable).setSpan(spanToApply, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }


    override fun getSql(): String =
        primary as String
    /**
     * A query built without arguments reports a count of 0 instead of failing on null.
     */
    override fun getArgCount(): Int {
            val array = secondary as Array<Any?>?
            return array?.size ?: 0
        }
    /**
     * Null until applyStyleSpan has wrapped the text at least once, after which it returns the
     * accumulated spannable.
     */
    override val result: Any?
        get() = primary as EmojiSpannable?







    override fun toString(): String {
        // Only kind 22 has its own format, and every other kind uses Object.toString.
        return when (kind) {


            22 -> {
                var o: String

                o = "[ "
                if (primary as Variable? != null) {
                    // Appends exactly nine strength entries, each followed by a space, and then
                    // the variable itself. With primary null the output is just "[ ] null".
                    for (i in 0 until 9) {
                        o = StringBuilder(o)
                            .append((primary as Variable).strengthVector[i])
                            .append(" ")
                            .toString()
                    }
                }
                o + "] " + (primary as Variable?)
            }

            else -> super.toString()

        }
    }




    /**
     * For kind 19, the ids 2131820784 and 2131820785 fall through to the status toggle below.
     * 2131820783 recomputes the times, launches CopyTaskCoroutine and opens
     * AllTaskListShowActivity. 2131820782 shows a delete dialog, and any other id does nothing.
     */
    override fun onMoreItemSelected(which: Int) {
        // Kind 19 treats primary as the task editor activity and secondary as its more-item list.
        // Every other kind treats primary as the report fragment and secondary as the popup.
        when (kind) {

            19 -> {
                val d = primary as AddNewTaskActivity
                if (which != 2131820784 && which != 2131820785) {
                    if (which == 2131820783) {
                        val dateText = d.binding().tvDate.getText().toString()
                        val startText = d.binding().tvStartTime.getText().toString()
                        val endText = d.binding().tvEndTime.getText().toString()

                        // The first format parses the date alone. The second parses the date
                        // together with a 12-hour time and an am/pm marker, which is why the time
                        // text is appended after a space.
                        val simpleDateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

                        val simpleDateFormat1: DateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault())

                        try {
                            // Empty date text gives 0 without parsing, and a parse failure also
                            // gives 0.
                            if (dateText.length > 0) {
                                val date = simpleDateFormat.parse(dateText)
                                d.dateMillis = if (date != null) date.time else 0L
                            } else {
                                d.dateMillis = 0L
                            }
                        } catch (e: ParseException) {
                            d.dateMillis = 0L
                        }

                        // Both times are reset first, so an empty start or end text leaves 0
                        // rather than a value from an earlier edit.
                        d.dateTimeMillis = 0L
                        d.endMillis = 0L

                        if (startText.length > 0) {
                            try {
                                // The raw date text is reused here even when it was empty, in
                                // which case the combined text fails to parse and the field stays
                                // 0.
                                val date = simpleDateFormat1.parse(dateText + " " + startText)
                                d.dateTimeMillis = if (date != null) date.time else 0L
                            } catch (e2: Exception) {
                                d.dateTimeMillis = 0L
                            }
                        }

                        if (endText.length > 0) {
                            try {
                                val date = simpleDateFormat1.parse(dateText + " " + endText)
                                d.endMillis = if (date != null) date.time else 0L
                            } catch (e22: Exception) {
                                d.endMillis = 0L
                            }
                        }

                        // launch returns at once, so the intent below is started without waiting
                        // for the copy to finish.
                        d.lifecycleScope.launch {
                            d.CopyTaskCoroutine()
                        }

                        val intent = Intent(d, AllTaskListShowActivity::class.java)
                        intent.putExtra("cat_name", d.categoryName)
                        intent.putExtra("cat_id", d.categoryId)
                        // The live data value must be a non-null Boolean here, or this cast
                        // throws.
                        intent.putExtra("isFromNotification", d.isFromNotification.value as Boolean)
                        d.activityLauncher.launch(intent)
                    } else if (which == 2131820782) {

                        // This branch requires a loaded task, and the not-null assertion throws if
                        // it is missing.
                        val task = d.task!!

                        val c = DialogOptionTaskBinding.inflate(d.layoutInflater)

                        val bVar = androidx.appcompat.app.AlertDialog.Builder(d).create()
                        bVar.setView(c.root)

                        (c.tvTitle as AppCompatTextView).setText(2131820941)
                        (c.tvMessage as AppCompatTextView).setText(2131820942)


                        // The cancel button only dismisses the dialog, while the delete listener
                        // below is given the activity, the task and the dialog.
                        val onClickListener = DismissDialogClickListener(bVar, 5)

                        (c.btnCancel as AppCompatTextView).setOnClickListener(onClickListener)

                        val deleteListener = TaskDialogListener(d, 3, task, bVar)
                        (c.btnDelete as AppCompatTextView).setOnClickListener(deleteListener)

                        // The window attributes are adjusted after show, on the dialog's live
                        // window.
                        bVar.show()

                        var attributes: WindowManager.LayoutParams? = null
                        val window = bVar.getWindow()
                        if (window != null) {
                            attributes = window.getAttributes()
                        }

                        if (attributes != null) {
                            // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the dialog window
                            // sizes itself to the inflated layout in both directions.
                            attributes.width = -2
                        }
                        if (attributes != null) {
                            attributes.height = -2
                        }
                        val window3 = bVar.getWindow()
                        if (window3 != null) {
                            window3.setAttributes(attributes)
                        }
                        val window2 = bVar.getWindow()
                        // A transparent window background lets the inflated layout's own
                        // background and shape show instead of the default dialog frame.
                        window2?.setBackgroundDrawableResource(android.R.color.transparent)
                    }



                    // Every id other than the two status ids stops here, so only those two reach
                    // the status toggle.
                    return
                }

                // The status flips and item 0 of the list is replaced before the name and category
                // checks. The early returns below skip saveTask but leave the flipped status and
                // completedDate on the task. A completed task gets the current time, and reopening
                // it resets completedDate to 0.
                val task = d.task
                // With no task loaded, nothing happens for the status ids.
                if (task != null) {
                    val isDone = !task.taskStatus
                    task.taskStatus = isDone
                    task.completedDate = if (isDone) java.lang.System.currentTimeMillis() else 0L

                    Log.d("TaskToggle", "Task status updated. New status: $isDone")
                    // The first list entry is swapped for the label of the opposite status, so
                    // secondary must be a mutable list with at least one entry.
                    val statusLabelRes = if (isDone) 2131820785 else 2131820784
                    val moreItem = MoreItem(statusLabelRes)
                    (secondary as MutableList<Any?>).set(0, moreItem)

                    // Only row 0 is rebound, since no other item changed.
                    d.moreItemAdapter.notifyItemChanged(0)

                    val trim = d.binding().tvCategory.getText().toString().trim()
                    val trim2 = d.binding().etTaskName.getText().toString().trim()

                    // A blank name, or a name equal to the placeholder string, shows a message and
                    // stops before any date parsing or saving.
                    if (trim2.length == 0 || trim2 == d.getString(2131820681)) {
                        UserMessages.show(d, 2131820943, d, 0)
                        return
                    }

                    if (trim.length == 0) {
                        UserMessages.show(d, 2131820607, d, 0)
                        return
                    }
                    val dateText = d.binding().tvDate.getText().toString()
                    val startText = d.binding().tvStartTime.getText().toString()
                    val endText = d.binding().tvEndTime.getText().toString()

                    val simpleDateFormat4: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

                    val simpleDateFormat3: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

                    val simpleDateFormat2: DateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault())

                    try {
                        val date = simpleDateFormat4.parse(dateText)
                        d.dateMillis = if (date != null) date.time else 0L
                        // Any failure in this block zeroes both dateMillis and dateTimeMillis. When
                        // startText is empty, dateTimeMillis is not touched.
                        if (startText.length > 0) {
                            // Validates the time on its own before combining it with the date.
                            simpleDateFormat3.parse(startText)
                            val startDate = simpleDateFormat2.parse(dateText + " " + startText)
                            d.dateTimeMillis = if (startDate != null) startDate.time else 0L
                        }
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                        d.dateMillis = 0L
                        d.dateTimeMillis = 0L
                    }

                    // The date is parsed again, so a failure here zeroes dateMillis even when the
                    // first block succeeded. For example, a valid start and an end text of "xx"
                    // give dateMillis 0 and endMillis 0, and keep dateTimeMillis. An empty end
                    // text leaves endMillis at whatever value it already had.
                    try {
                        val date = simpleDateFormat4.parse(dateText)
                        d.dateMillis = if (date != null) date.time else 0L
                        if (endText.length > 0) {
                            simpleDateFormat3.parse(endText)
                            val endDate = simpleDateFormat2.parse(dateText + " " + endText)

                            if (d.reminderType == d.getString(2131820776)) {
                                // This reminder type fires one day earlier.
                                val c2 = Calendar.getInstance()
                                c2.setTime(endDate)
                                // Subtracting one calendar day rolls across month and year
                                // boundaries instead of simply subtracting a fixed 24 hours of
                                // milliseconds.
                                c2.add(Calendar.DATE, -1)
                                d.endMillis = c2.getTimeInMillis()
                            } else {
                                d.endMillis = if (endDate != null) endDate.time else 0L
                            }
                        }
                    } catch (e4: Exception) {
                        e4.printStackTrace()
                        d.dateMillis = 0L
                        d.endMillis = 0L
                    }


                    // The save receives the trimmed name checked above and runs in the activity's
                    // lifecycle scope, so it is cancelled if that scope ends.
                    d.lifecycleScope.launch {
                        d.saveTask(trim2)
                    }

                    return
                }
            }


            else -> {
                // Maps the chosen item to a day range: two ids give 7 and 30, a third gives -1,
                // and any unknown id falls back to 7.
                val range: Int = when (which) {
                    2131820886 -> 7
                    2131820885 -> 30
                    2131820887 -> -1
                    else -> 7
                }

                val fragment = primary as ReportFragment
                fragment.selectedRange = range

                // The shared preferences must already be initialised, or the not-null assertion
                // throws. apply updates memory at once and writes to disk in the background.
                val sharedPreferences = AppPreferences.preferences!!
                val editor = sharedPreferences.edit()
                editor.putInt("selected_day_range", range)
                editor.apply()

                // setText with an Int treats the item id as a string resource, so the label shows
                // the text of the chosen item.
                fragment.binding.txDay.setText(which)
                val popupWindow2 = secondary as PopupWindow
                popupWindow2.dismiss()

                val viewModel = fragment.viewModel
                // The pie follows the new range at once, from the categories already loaded.
                ReportObserver(fragment, 0).onChanged(viewModel.allCategories.value)
            }
        }
    }









    /**
     * Builds a new BackendCreator on each call from the context and settings supplied by the two
     * providers. Nothing is cached.
     */
    override fun get(): Any {
        val context = (primary as ValueProvider).get() as Context
        val settings = (secondary as ValueProvider).get()
        return BackendCreator(context, settings as BackendSettings)
    }

    /**
     * When the task finishes, its completion source is removed from its owner's pending set under
     * that owner's lock, so finished tasks do not pile up. Kind 14 uses the registry, and any
     * other kind uses the service holder.
     */
    override fun onComplete(task: com.google.android.gms.tasks.Task<Any?>) {
        when (kind) {
            14 -> {
                val registry = primary as TaskRegistry
                val source = secondary as TaskCompletionSource<*>
                synchronized(registry.lock) {
                    registry.pendingTasks.remove(source)
                }
            }

            else -> {
                val holder = primary as ServiceTaskHolder
                val source = secondary as TaskCompletionSource<*>
                synchronized(holder.lock) {
                    holder.pendingTasks.remove(source)
                }
            }
        }
    }

    override fun onCategorySelected(categoryId: Int, catName: String) {

        when (kind) {
            // Kind 18 is the task editor. It notifies the adapter before dismissing the popup,
            // while the template branch dismisses first and notifies afterwards.
            18 -> {
                val d = primary as AddNewTaskActivity


                d.categoryName = catName
                d.categoryId = categoryId

                val binding = d.binding()
                binding.tvCategory.setText(d.categoryName)

                d.spinnerCategoryAdapter.notifyDataSetChanged()

                val popupWindow2 = secondary as PopupWindow
                popupWindow2.dismiss()
            }

            else -> {
                val d = primary as AddNewTemplateTaskActivity


                d.categoryName = catName

                val binding = d.binding

                binding.tvCategory.setText(d.categoryName)

                d.categoryId = categoryId
                val popupWindow = secondary as PopupWindow
                popupWindow.dismiss()

                d.spinnerCategoryAdapter.notifyDataSetChanged()
            }
        }
    }



    /**
     * On the first call the metadata of the discovery service is read and turned into a lookup
     * map, which is then cached in secondary. Later calls skip the package manager, and that
     * includes an empty map cached after a failed read. Names with no entry return null, and a
     * class that cannot be found or built is logged and also gives null.
     */
    fun findBackendFactory(name: String): CctBackendFactory? {
        if (secondary as Map<*, *>? == null) {
            val discovery = primary as Context
            var metadata: BaseBundle?
            try {
                val packageManager = discovery.getPackageManager()
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(
                            discovery, TransportBackendDiscovery::class.java
                        ),
                        PackageManager.GET_META_DATA
                    )
                    metadata = if (serviceInfo == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    } else {
                        serviceInfo.metaData
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            val map: Map<String, String>
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = emptyMap<String, String>()
            } else {
                // Each "backend:<name>" entry lists the comma-separated class names it serves.
                val backends = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    if (value is String && key.startsWith("backend:")) {
                        // Each comma-separated entry in the value becomes a map key whose value is
                        // the key text after the 8-character "backend:" prefix. For example, key
                        // "backend:x.F" with value "a, b" maps both "a" and "b" to "x.F". Blank
                        // entries are dropped.
                        for (str in value.split(",")) {
                            val trim = str.trim()
                            if (!trim.isEmpty()) {
                                backends.put(trim, key.substring(8))
                            }
                        }
                    }
                }
                map = backends
            }
            secondary = map
        }
        val str2 = (secondary as Map<String, String>).get(name) ?: return null
        return try {
            // The looked-up value is loaded as a class name, checked against CctBackendFactory and
            // built through its no-argument constructor.
            Class.forName(str2).asSubclass(CctBackendFactory::class.java).getDeclaredConstructor().newInstance()

        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $str2 is not found.", e)
            null
        } catch (e2: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $str2.", e2)
            null
        } catch (e3: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $str2.", e3)
            null
        } catch (e4: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $str2", e4)
            null
        } catch (e5: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $str2", e5)
            null
        }
    }

    /**
     * A result code of 0 posts a success runnable carrying the typeface, and any other code posts
     * a failure runnable carrying that code. Both reach the callback on the handler's thread.
     */
    fun postResult(fontResult: FontResult) {
        val resultCode = fontResult.resultCode
        val handler = secondary as Handler
        val callback = primary as FontRequestCallback
        if (resultCode == 0) {
            handler.post(ResultRunnable(callback, 1, fontResult.typeface, false))
        } else {
            handler.post(FailureRunnable(resultCode, 1, callback))
        }
    }

    /**
     * postValue delivers only the latest value when several are posted before the main thread
     * runs. Only SUCCESS completes the future and only FAILURE fails it, so any other state updates
     * the live data alone.
     */
    fun updateLiveState(state: Operation.State) {
        (primary as MutableLiveData<Any>).postValue(state)
        // Only SUCCESS completes the future with a value, and FAILURE passes on its throwable.
        val z = state is Operation.State.SUCCESS
        val future = secondary as SettableFuture<Operation.State.SUCCESS>
        if (z) {
            future.set(state as Operation.State.SUCCESS)
        }
        else {
            if (state is Operation.State.FAILURE) {
                future.setException(state.throwable)
            }
        }
    }
    /**
     * The insert runs inside a transaction. If it throws, setTransactionSuccessful is skipped and
     * endTransaction rolls the change back. The entry is passed to the inserter unchecked, even
     * when it is null.
     */
    fun insertEntity(entry: Record?) {
        val d = primary as RoomDatabase
        d.assertNotSuspendingTransaction()
        d.beginTransaction()
        try {
            (secondary as RecordInserter).insert(entry)
            d.setTransactionSuccessful()
        } finally {
            d.endTransaction()
        }
    }

    /**
     * True when no dependency of this spec points to a prerequisite whose state is anything other
     * than 2. For example, with two prerequisites in states 2 and 0 the count is 1, so the result
     * is false. A null id matches no rows, which gives a count of 0 and so true. COUNT always
     * yields one row, so the false fallback is not reached in practice.
     */
    fun hasNoUnfinishedPrerequisites(workSpecId: String?): Boolean {
        val _statement: RoomSQLiteQuery
        val _tmpResult: Boolean
        _statement = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",
            1
        )
        if (workSpecId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, workSpecId)
        }
        val __db = primary as RoomDatabase
        __db.assertNotSuspendingTransaction()
        val _result: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
            if (_result.moveToFirst()) {
                _tmpResult = _result.getInt(0) != 0
            } else {
                _tmpResult = false
            }
            return _tmpResult
        } finally {
            _result.close()
            _statement.release()
        }
    }
}
