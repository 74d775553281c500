package app.tasks.sorting;

import B1.h;

import I1.p_2;

import S1.x_2;

import android.util.Log;

import com.lantador.tasks.list.reminder.RoomDataBase.Task;
import com.lantador.tasks.list.reminder.adapter.TaskListAdapter;

import java.util.ArrayList;
import java.util.List;

import w1.i_2;

import z1.d_2;

// Splits the tasks into overdue, today, upcoming and completed groups and hands them to the adapter.
public final class SortTasksContinuation extends h implements p_2 {
    public final TaskListAdapter adapter;

    public final List<Task> tasks;

    public SortTasksContinuation(List<Task> list, TaskListAdapter taskListAdapter, d_2 continuation) {
        super(2, continuation);
        this.tasks = list;
        this.adapter = taskListAdapter;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        // Builds a fresh copy for each call, sharing the same task list and adapter.
        return new SortTasksContinuation(this.tasks, this.adapter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SortTasksContinuation sortTasksContinuation = (SortTasksContinuation) create((x_2) obj, (d_2) obj2);
        i_2 unit = i_2.a;
        // The body runs to completion here, and invoke always returns the unit value.
        sortTasksContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long startOfToday;
        TaskListAdapter taskListAdapter;
        a.a_2.J(obj);
        startOfToday = TaskUtilsKt.startOfToday();
        Log.d("CHECK_TIME", "Today's timestamp: " + startOfToday);
        Iterable iterable = this.tasks;
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            Task task = (Task) obj2;
            // Compares start-of-day values, so the time within a day is ignored. A task due this
            // evening lands in today, and one due any time yesterday lands in overdue. Only
            // incomplete tasks enter the date groups, and the <, == and > tests put each one in
            // exactly one group.
            if (TaskUtilsKt.startOfDay(task.getDueDate()) < startOfToday && !task.getTaskStatus()) {
                arrayList.add(obj2);
            }
        }
        ArrayList overdueTasks = x1.i_2.R(arrayList);
        Iterable iterable2 = this.tasks;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj3 : iterable2) {
            Task task2 = (Task) obj3;
            if (TaskUtilsKt.startOfDay(task2.getDueDate()) == startOfToday && !task2.getTaskStatus()) {
                arrayList2.add(obj3);
            }
        }
        ArrayList todayTasks = x1.i_2.R(arrayList2);
        Iterable iterable3 = this.tasks;
        ArrayList arrayList3 = new ArrayList();
        for (Object obj4 : iterable3) {
            Task task3 = (Task) obj4;
            if (TaskUtilsKt.startOfDay(task3.getDueDate()) > startOfToday && !task3.getTaskStatus()) {
                arrayList3.add(obj4);
            }
        }
        ArrayList upcomingTasks = x1.i_2.R(arrayList3);
        Iterable iterable4 = this.tasks;
        ArrayList arrayList4 = new ArrayList();
        for (Object obj5 : iterable4) {
            Task task4 = (Task) obj5;
            // Completed tasks are grouped whatever their due date, so they never appear in the
            // three date groups.
            if (task4.getTaskStatus()) {
                arrayList4.add(obj5);
            }
        }
        ArrayList completedTasks = x1.i_2.R(arrayList4);
        taskListAdapter = this.adapter;
        taskListAdapter.overdueTasks = x1.i_2.R(overdueTasks);
        taskListAdapter.todayTasks = x1.i_2.R(todayTasks);
        taskListAdapter.upcomingTasks = x1.i_2.R(upcomingTasks);
        taskListAdapter.completedTasks = x1.i_2.R(completedTasks);
        // Called once, after all four lists are replaced, so the adapter redraws from a consistent
        // set.
        taskListAdapter.notifyDataSetChanged();
        return i_2.a;
    }
}
