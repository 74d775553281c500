package app.util

import android.view.View
import android.view.ViewGroup

/**
 * Finds a view of an inflated layout by id for the binding classes.
 */
object ViewLookup {

    /**
     * The first view with this id below rootView, searching each child's tree in order; null when
     * rootView has no such child.
     */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
