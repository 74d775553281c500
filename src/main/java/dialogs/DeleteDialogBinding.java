/*
 * Inflates layout dialog_delete detached and finds its cancel and confirm buttons in that order.
 * It builds the holder only when both are found; otherwise it throws, naming the missing id.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lantador.tasks.list.reminder.R;

import app.util.ViewLookup;

/**
 * Holds the delete confirmation dialog: its cancel and delete buttons.
 */
public final class DeleteDialogBinding {

    public final LinearLayout root;

    public final AppCompatTextView cancelButton;

    public final AppCompatTextView confirmButton;

    public DeleteDialogBinding(LinearLayout root, AppCompatTextView cancelButton, AppCompatTextView confirmButton) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Inflates the dialog with no parent; the caller sets root as the dialog's view.
     */
    public static DeleteDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_delete, null, false);
        // id is reassigned before each lookup so the throw below names the one that failed.
        int id = R.id.cancelButton;
        AppCompatTextView cancelButton = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
        if (cancelButton != null) {
            id = R.id.confirmButton;
            AppCompatTextView confirmButton = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
            if (confirmButton != null) {
                // The layout's top view must be a LinearLayout for this cast to succeed.
                return new DeleteDialogBinding((LinearLayout) root, cancelButton, confirmButton);
            }
        }
        // Reached when either lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
