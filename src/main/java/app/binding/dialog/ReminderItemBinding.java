package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the views of one reminder row. root is the outermost view.
 */
public final class ReminderItemBinding {

    public final RelativeLayout container;

    public final AppCompatImageView icon;

    public final RelativeLayout root;

    public final AppCompatTextView title;

    /**
     * Arguments are taken by position. Two are RelativeLayouts, so swapping root and container
     * still compiles but binds the wrong views.
     */
    public ReminderItemBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout2, AppCompatTextView appCompatTextView) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
        this.container = relativeLayout2;
        this.title = appCompatTextView;
    }
}
