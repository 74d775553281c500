package app.tasks.support

import androidx.room.RoomDatabase

/**
 * Stand-in name for WorkManager's own table inserters (no public counterpart). The app never
 * writes WorkManager's tables, so an insert is refused.
 */
class RecordInserter(private val database: RoomDatabase, private val variant: Int) {
    fun insert(entry: Record?) {
        throw UnsupportedOperationException("WorkManager's own tables are not written by the app")
    }
}
