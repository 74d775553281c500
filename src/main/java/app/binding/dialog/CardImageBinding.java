/*
 * Holds a root RelativeLayout, a CardView and its image view in final fields fixed at
 * construction.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

public final class CardImageBinding {

    public final CardView card;

    public final AppCompatImageView image;

    public final RelativeLayout root;

    /**
     * Arguments are stored in order as root, card and image.
     */
    public CardImageBinding(RelativeLayout relativeLayout, CardView cardView, AppCompatImageView appCompatImageView) {
        this.root = relativeLayout;
        this.card = cardView;
        this.image = appCompatImageView;
    }
}
