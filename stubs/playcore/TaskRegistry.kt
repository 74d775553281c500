package playcore

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Stand-in name for Play Core's registry of pending tasks (no public counterpart): its lock and
 * the pending task sources.
 */
abstract class TaskRegistry {
    abstract val lock: Any

    abstract val pendingTasks: MutableSet<TaskCompletionSource<*>>
}
