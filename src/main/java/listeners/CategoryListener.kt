package listeners

/**
 * The category popup's listener under the name CategoryAdapter imports; it is
 * callbacks.CategoryListener.
 */
typealias CategoryListener = callbacks.CategoryListener
