/*
 * Holds the editable field and two text views of a layout whose root is a ConstraintLayout; the
 * fields are final and set once.
 */
package app.binding.dialog;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class InputBinding {

    public final AppCompatEditText searchField;

    public final AppCompatTextView titleText;

    public final TextView hintText;

    /**
     * Stores the second, fourth and fifth arguments as searchField, titleText and hintText.
     */
    public InputBinding(ConstraintLayout constraintLayout, AppCompatEditText appCompatEditText, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView) {
        this.searchField = appCompatEditText;
        this.titleText = appCompatTextView2;
        this.hintText = textView;
    }
}
