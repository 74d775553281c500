package transport

/**
 * Stand-in name for the transport library's backend settings (no public counterpart).
 */
abstract class BackendSettings
