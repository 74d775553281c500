package services

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Stand-in name for Play Core's service connection holder of pending tasks (no public
 * counterpart): its lock and the pending task sources.
 */
abstract class ServiceTaskHolder {
    abstract val lock: Any

    abstract val pendingTasks: MutableSet<TaskCompletionSource<*>>
}
