package app.tasks.support

/**
 * Stand-in name for a row of WorkManager's own tables (no public counterpart); only the type.
 */
abstract class Record
