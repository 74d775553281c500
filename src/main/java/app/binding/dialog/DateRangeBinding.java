/*
 * Holds a root RelativeLayout and two text views for a start and an end value, fixed at
 * construction.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

public final class DateRangeBinding {

    public final AppCompatTextView endText;

    public final RelativeLayout root;

    public final AppCompatTextView startText;

    /**
     * The first text view argument becomes startText and the second becomes endText.
     */
    public DateRangeBinding(RelativeLayout relativeLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = relativeLayout;
        this.startText = appCompatTextView;
        this.endText = appCompatTextView2;
    }
}
