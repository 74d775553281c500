package androidx.core.widget

/**
 * A library-internal interface that AppUtils' library part implements; it has no public
 * counterpart, so only the one member AppUtils overrides is declared. Nothing in the app reaches it.
 */
interface j_2 {
    fun a()
}
