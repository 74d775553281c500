package app.binding.dialog;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds one task row of the task list: a header that expands or collapses the row's section, and
 * the task's details with its status, star and more icons. Each section's row layout has its own
 * subclass.
 */
public abstract class TaskRowBinding {

    public final LinearLayout root;

    public final AppCompatImageView statusButton;

    public final AppCompatImageView startButton;

    public final AppCompatImageView expandIcon;

    public final AppCompatImageView deleteButton;

    public final RelativeLayout headerView;

    public final RelativeLayout detailsView;

    public final AppCompatTextView dueDate;

    public final AppCompatTextView taskName;

    public final AppCompatTextView reminderTime;

    protected TaskRowBinding(LinearLayout root, AppCompatImageView statusButton, AppCompatImageView startButton,
            AppCompatImageView expandIcon, AppCompatImageView deleteButton, RelativeLayout headerView,
            RelativeLayout detailsView, AppCompatTextView dueDate, AppCompatTextView taskName,
            AppCompatTextView reminderTime) {
        this.root = root;
        this.statusButton = statusButton;
        this.startButton = startButton;
        this.expandIcon = expandIcon;
        this.deleteButton = deleteButton;
        this.headerView = headerView;
        this.detailsView = detailsView;
        this.dueDate = dueDate;
        this.taskName = taskName;
        this.reminderTime = reminderTime;
    }
}
