package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds a panel and a text view inside one root.
 */
public final class TwoPanelBinding {

    public final RelativeLayout panel;

    public final RelativeLayout root;

    public final AppCompatTextView text;

    /**
     * The first RelativeLayout is root and the second is the panel. Swapping them still compiles.
     */
    public TwoPanelBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, AppCompatTextView appCompatTextView) {
        this.root = relativeLayout;
        this.panel = relativeLayout2;
        this.text = appCompatTextView;
    }
}
