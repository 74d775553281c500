package handlers

/**
 * Hands a screen to the adapters and dialogs that call back into it; mode picks what each call does
 * for that screen.
 */
class ActivityRef(@JvmField val activity: Any, private val mode: Int)
