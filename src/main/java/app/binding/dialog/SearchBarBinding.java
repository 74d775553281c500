package app.binding.dialog;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds the views of a search bar.
 */
public final class SearchBarBinding {

    public final RelativeLayout container;

    public final TextView hintText;

    public final AppCompatEditText searchField;

    public final AppCompatImageView searchIcon;

    public final RelativeLayout root;

    /**
     * Order is root, edit field, icon, inner container, then hint text.
     */
    public SearchBarBinding(RelativeLayout relativeLayout, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView, RelativeLayout relativeLayout2, TextView textView) {
        this.root = relativeLayout;
        this.searchField = appCompatEditText;
        this.searchIcon = appCompatImageView;
        this.container = relativeLayout2;
        this.hintText = textView;
    }
}
