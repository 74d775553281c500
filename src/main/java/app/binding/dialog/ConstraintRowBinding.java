/*
 * Holds four views of one row layout whose root is a ConstraintLayout; the fields are final and
 * set only by the constructor.
 */
package app.binding.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintRowBinding {

    public final AppCompatImageView badge;

    public final RelativeLayout content;

    public final ConstraintLayout root;

    public final ImageView thumbnail;

    /**
     * Mapping is by position: the AppCompatImageView becomes badge, the plain ImageView becomes
     * thumbnail and the RelativeLayout becomes content.
     */
    public ConstraintRowBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ImageView imageView, RelativeLayout relativeLayout) {
        this.root = constraintLayout;
        this.badge = appCompatImageView;
        this.thumbnail = imageView;
        this.content = relativeLayout;
    }
}
