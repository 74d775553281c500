package listeners

/**
 * The "more" popup's listener under the name MoreAdapter imports; it is callbacks.MoreItemListener.
 */
typealias MoreItemListener = callbacks.MoreItemListener
