/*
 * Holds a root RelativeLayout, an icon and two text views in final fields that the constructor
 * sets once.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class DetailBinding {

    public final AppCompatImageView icon;

    public final RelativeLayout root;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView titleText;

    /**
     * Argument order matters because both text views share a type: the first is titleText and the
     * second is subtitleText.
     */
    public DetailBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.root = relativeLayout;
        this.icon = appCompatImageView;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
    }
}
