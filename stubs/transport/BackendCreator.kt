package transport

import android.content.Context

/**
 * Stand-in name for the transport library's backend creation context (no public counterpart): the
 * context and the settings a backend is made with.
 */
class BackendCreator(val context: Context, val settings: BackendSettings)
