/*
 * Holds four views of one layout in final public fields, each set once by the constructor and
 * never changed after.
 */
package app.binding.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AvatarListBinding {

    public final RelativeLayout container;

    public final ImageView avatar;

    public final RecyclerView recyclerView;

    public final RelativeLayout root;

    /**
     * Arguments map by position: the first RelativeLayout becomes root and the last becomes
     * container.
     */
    public AvatarListBinding(RelativeLayout relativeLayout, ImageView imageView, RecyclerView recyclerView, RelativeLayout relativeLayout2) {
        this.root = relativeLayout;
        this.avatar = imageView;
        this.recyclerView = recyclerView;
        this.container = relativeLayout2;
    }
}
