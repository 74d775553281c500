/*
 * Holds a card's root RelativeLayout, its icon, its RecyclerView and an inner RelativeLayout, all
 * final and set once at construction.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class ListCardBinding {

    public final RelativeLayout container;

    public final AppCompatImageView icon;

    public final RecyclerView recyclerView;

    public final RelativeLayout root;

    /**
     * Both RelativeLayouts share a type, so position decides: the first is root and the last is
     * container.
     */
    public ListCardBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, RecyclerView recyclerView, RelativeLayout relativeLayout2) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
        this.recyclerView = recyclerView;
        this.container = relativeLayout2;
    }
}
