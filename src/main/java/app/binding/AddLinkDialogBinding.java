package app.binding;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of the add-link dialog (layout dialog_add_link): the link field and the Cancel
 * and Add buttons. TaskDialogClickListener inflates the layout and builds it.
 */
public final class AddLinkDialogBinding {

    public final ConstraintLayout root;

    public final AppCompatEditText etLink;

    public final AppCompatTextView txCancel;

    public final AppCompatTextView txAdd;

    public AddLinkDialogBinding(ConstraintLayout root, AppCompatEditText etLink, AppCompatTextView txCancel,
                                AppCompatTextView txAdd) {
        this.root = root;
        this.etLink = etLink;
        this.txCancel = txCancel;
        this.txAdd = txAdd;
    }
}
