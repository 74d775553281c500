/*
 * Turns a horizontal fling of more than 100 pixels into one of two calendar month actions.
 */
package app.tasks.sorting

import android.view.GestureDetector
import android.view.MotionEvent
import app.listeners.CalendarMonthAction

class SwipeGestureListener(private val leftAction: CalendarMonthAction,
    private val rightAction: CalendarMonthAction) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(event1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (event1 == null) return false
        // Example: a finger moving from x 400 to x 250 runs leftAction. A shorter fling runs
        // nothing but is still reported as handled.
        if (event1.x - e2.x > 100)
            leftAction.invoke()
        else if (e2.x - event1.x > 100)
            rightAction.invoke()
        return true
    }
}
