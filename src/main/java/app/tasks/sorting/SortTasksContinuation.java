/*
 * A Kotlin coroutine body that reads a task list, places each task into a group by its due day and
 * completion flag, and replaces the adapter's group lists before telling it to redraw. create
 * builds a new instance carrying the same list and adapter, invoke runs that instance's
 * invokeSuspend at once, and invokeSuspend does all the work without suspending.
 */
package app.tasks.sorting;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.util.Log;

import com.lantador.tasks.list.reminder.RoomDataBase.Task;
import com.lantador.tasks.list.reminder.adapter.TaskListAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

// Splits the tasks into overdue, today, upcoming and completed groups and hands them to the adapter.
public final class SortTasksContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TaskListAdapter adapter;

    public final List<Task> tasks;

    /**
     * Arity 2 passed to SuspendLambda matches Function2, which takes a scope and a continuation.
     */
    public SortTasksContinuation(List<Task> list, TaskListAdapter taskListAdapter, Continuation continuation) {
        super(2, continuation);
        this.tasks = list;
        this.adapter = taskListAdapter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SortTasksContinuation(this.tasks, this.adapter, continuation);
    }

    /**
     * invokeSuspend never suspends, so its return value can be dropped and Unit returned directly.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        SortTasksContinuation sortTasksContinuation = (SortTasksContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        sortTasksContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long startOfToday;
        TaskListAdapter taskListAdapter;
        // Rethrows the exception if the resumed result is a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        startOfToday = TaskUtilsKt.startOfToday();
        Log.d("CHECK_TIME", "Today's timestamp: " + startOfToday);
        Iterable iterable = this.tasks;
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            Task task = (Task) obj2;
            // The three date tests use <, == and >, so each incomplete task lands in exactly one
            // group; with startOfToday at 1000, day values of 900, 1000 and 1100 go to overdue,
            // today and upcoming.
            if (TaskUtilsKt.startOfDay(task.getDueDate()) < startOfToday && !task.getTaskStatus()) {
                arrayList.add(obj2);
            }
        }
        ArrayList overdueTasks = new ArrayList(arrayList);
        Iterable iterable2 = this.tasks;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj3 : iterable2) {
            Task task2 = (Task) obj3;
            if (TaskUtilsKt.startOfDay(task2.getDueDate()) == startOfToday && !task2.getTaskStatus()) {
                arrayList2.add(obj3);
            }
        }
        ArrayList todayTasks = new ArrayList(arrayList2);
        Iterable iterable3 = this.tasks;
        ArrayList arrayList3 = new ArrayList();
        for (Object obj4 : iterable3) {
            Task task3 = (Task) obj4;
            if (TaskUtilsKt.startOfDay(task3.getDueDate()) > startOfToday && !task3.getTaskStatus()) {
                arrayList3.add(obj4);
            }
        }
        ArrayList upcomingTasks = new ArrayList(arrayList3);
        Iterable iterable4 = this.tasks;
        ArrayList arrayList4 = new ArrayList();
        for (Object obj5 : iterable4) {
            Task task4 = (Task) obj5;
            // Completed tasks go here whatever their due date, and the three earlier filters
            // exclude them.
            if (task4.getTaskStatus()) {
                arrayList4.add(obj5);
            }
        }
        ArrayList completedTasks = new ArrayList(arrayList4);
        taskListAdapter = this.adapter;
        // Each group is copied into a fresh list, so the adapter never shares a list with this
        // method.
        taskListAdapter.overdueTasks = new ArrayList(overdueTasks);
        taskListAdapter.todayTasks = new ArrayList(todayTasks);
        taskListAdapter.upcomingTasks = new ArrayList(upcomingTasks);
        taskListAdapter.completedTasks = new ArrayList(completedTasks);
        // RecyclerView expects adapter change notifications on the main thread, so this coroutine
        // must run on a dispatcher that uses that thread.
        taskListAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
