/*
 * Holds a root RelativeLayout, a GridView and an inner RelativeLayout, all fixed at construction.
 */
package app.binding.dialog;

import android.widget.GridView;
import android.widget.RelativeLayout;

public final class GridBinding {

    public final RelativeLayout container;

    public final GridView gridView;

    public final RelativeLayout root;

    /**
     * The first RelativeLayout is root and the second is container.
     */
    public GridBinding(RelativeLayout relativeLayout, GridView gridView, RelativeLayout relativeLayout2) {
        this.root = relativeLayout;
        this.gridView = gridView;
        this.container = relativeLayout2;
    }
}
