package androidx.appcompat.app

/**
 * Stand-in name for AppCompat's delegate implementation (no public counterpart); only the type.
 */
abstract class J_2
