package app.binding.dialog;

import android.widget.RelativeLayout;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds a single title inside a root layout.
 */
public final class TitleBinding {

    public final RelativeLayout root;

    public final MaterialTextView titleText;

    public TitleBinding(RelativeLayout relativeLayout, MaterialTextView materialTextView) {
        this.root = relativeLayout;
        this.titleText = materialTextView;
    }
}
