/*
 * Holds a header row's root, inner container, icon and label text in final fields set once by the
 * constructor.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class HeaderRowBinding {

    public final RelativeLayout container;

    public final AppCompatImageView icon;

    public final AppCompatTextView label;

    public final RelativeLayout root;

    /**
     * Position decides the two RelativeLayouts: the first becomes root and the second becomes
     * container.
     */
    public HeaderRowBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout2, AppCompatTextView appCompatTextView) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
        this.container = relativeLayout2;
        this.label = appCompatTextView;
    }
}
