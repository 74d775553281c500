package androidx.core.view

/**
 * A library-internal interface that AppUtils' library part implements; it has no public
 * counterpart, so only the one member AppUtils overrides is declared. Nothing in the app reaches it.
 */
interface j0_2 {
    fun onAnimationCancel()
}
