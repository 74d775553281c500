/*
 * Holds six views of a list panel: a root, an icon, a RecyclerView, two inner RelativeLayouts and
 * a label, all final and set once.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBinding {

    public final RelativeLayout container;

    public final AppCompatImageView icon;

    public final RelativeLayout panel;

    public final RecyclerView recyclerView;

    public final RelativeLayout root;

    public final AppCompatTextView label;

    /**
     * Three RelativeLayouts are separated only by position: the first is root, the second is panel
     * and the third is container, so swapping arguments binds the wrong views with no error.
     */
    public ListPanelBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, RecyclerView recyclerView, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, AppCompatTextView appCompatTextView) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
        this.recyclerView = recyclerView;
        this.panel = relativeLayout2;
        this.container = relativeLayout3;
        this.label = appCompatTextView;
    }
}
