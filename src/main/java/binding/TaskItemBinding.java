package binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds one row of the favourite tasks list: the star, the area that opens the task, and the
 * task's due date and name.
 */
public final class TaskItemBinding {

    public final RelativeLayout root;

    public final AppCompatImageView starIcon;

    public final RelativeLayout openButton;

    public final AppCompatTextView dateText;

    public final AppCompatTextView titleText;

    public TaskItemBinding(RelativeLayout root, AppCompatImageView starIcon, RelativeLayout openButton,
            AppCompatTextView dateText, AppCompatTextView titleText) {
        this.root = root;
        this.starIcon = starIcon;
        this.openButton = openButton;
        this.dateText = dateText;
        this.titleText = titleText;
    }
}
