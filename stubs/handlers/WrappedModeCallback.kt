package handlers

import androidx.appcompat.view.ActionMode

/**
 * Stand-in name for AppCompat's wrapper of an action-mode callback (no public counterpart).
 */
interface WrappedModeCallback : ActionMode.Callback
