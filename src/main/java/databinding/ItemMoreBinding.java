package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the views of one row of a "more" popup (layout item_more): the row, which is also the
 * clickable panel, and its label.
 */
public final class ItemMoreBinding {

    public final RelativeLayout root;

    public final RelativeLayout panel;

    public final AppCompatTextView text;

    public ItemMoreBinding(RelativeLayout root, RelativeLayout panel, AppCompatTextView text) {
        this.root = root;
        this.panel = panel;
        this.text = text;
    }
}
