package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds an icon inside a container.
 */
public final class StatusRowBinding {

    public final RelativeLayout container;

    public final AppCompatImageView icon;

    public final RelativeLayout root;

    /**
     * The first RelativeLayout is root and the last one is the container.
     */
    public StatusRowBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout2) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
        this.container = relativeLayout2;
    }
}
