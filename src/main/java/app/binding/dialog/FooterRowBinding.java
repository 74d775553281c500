/*
 * Holds a row's root, an inner container, an icon and a caption as final fields set by the
 * constructor.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class FooterRowBinding {

    public final RelativeLayout container;

    public final AppCompatTextView caption;

    public final AppCompatImageView icon;

    public final RelativeLayout root;

    /**
     * The two RelativeLayouts are told apart only by position: the first becomes root and the
     * second becomes container.
     */
    public FooterRowBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout2, AppCompatTextView appCompatTextView) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
        this.container = relativeLayout2;
        this.caption = appCompatTextView;
    }
}
