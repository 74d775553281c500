/*
 * Captures List<? extends Task> as a runtime Type that Gson can use for deserialization.
 */
package com.lantador.tasks.list.reminder.RoomDataBase;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TaskListType extends TypeToken<List<? extends Task>> {
}
