package app.binding.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A task row of the task list's upcoming section (future_task_item).
 */
public final class FutureTaskItemBinding extends TaskRowBinding {

    /**
     * The header comes before the details, in the order of their view ids. The divider is required by the adapter but not kept.
     */
    public FutureTaskItemBinding(LinearLayout root, AppCompatImageView statusButton, AppCompatImageView startButton,
            AppCompatImageView expandIcon, AppCompatImageView deleteButton, RelativeLayout headerView,
            RelativeLayout detailsView, View divider, AppCompatTextView dueDate, AppCompatTextView taskName,
            AppCompatTextView reminderTime) {
        super(root, statusButton, startButton, expandIcon, deleteButton, headerView, detailsView, dueDate,
                taskName, reminderTime);
    }
}
