package app.binding.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A task row of the task list's overdue section (item_today_task).
 */
public final class ItemTodayTaskBinding extends TaskRowBinding {

    /**
     * The details come before the header, in the order of their view ids. The divider is required by the adapter but not kept.
     */
    public ItemTodayTaskBinding(LinearLayout root, AppCompatImageView statusButton, AppCompatImageView startButton,
            AppCompatImageView expandIcon, AppCompatImageView deleteButton, RelativeLayout detailsView,
            RelativeLayout headerView, View divider, AppCompatTextView dueDate, AppCompatTextView taskName,
            AppCompatTextView reminderTime) {
        super(root, statusButton, startButton, expandIcon, deleteButton, headerView, detailsView, dueDate,
                taskName, reminderTime);
    }
}
