/*
 * Feeds every touch event to the activity's gestureDetector and returns false, leaving the event
 * unconsumed for the view's other handling.
 */
package app.listeners

import android.view.MotionEvent
import android.view.View
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity

class GestureTouchListener(
    val activity: TemplateProgressShowActivity
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        activity.gestureDetector.onTouchEvent(event)
        return false
    }
}
