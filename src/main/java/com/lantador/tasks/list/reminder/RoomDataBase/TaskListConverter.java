/*
 * Converts task lists to and from JSON with Gson for Room's catTaskList column. TaskListType
 * supplies the full generic type, so stored elements are read back as Task objects.
 */
package com.lantador.tasks.list.reminder.RoomDataBase;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TaskListConverter {
    @TypeConverter
    public final String fromTaskList(List<Task> tasks) {
        String json = new Gson().toJson(tasks);
        return json == null ? "[]" : json;
    }

    @TypeConverter
    public final List<Task> toTaskList(String data) {
        // The type token keeps the Task element type, which a plain List.class would lose.
        Type type = new TaskListType().getType();
        List list = (List) new Gson().fromJson(data, type);
        // falls back to an empty list when the stored JSON yields nothing
        return list == null ? CollectionsKt.emptyList() : list;
    }
}
