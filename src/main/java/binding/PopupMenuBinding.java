/*
 * Inflates the list-row popup and binds its edit and delete texts, refusing to build when either
 * view is missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lantador.tasks.list.reminder.R;

import app.util.ViewLookup;

/**
 * Holds the two-option popup of a list row: edit (or rename) and delete.
 */
public final class PopupMenuBinding {

    public final LinearLayout root;

    public final AppCompatTextView editView;

    public final AppCompatTextView deleteView;

    public PopupMenuBinding(LinearLayout root, AppCompatTextView editView, AppCompatTextView deleteView) {
        this.root = root;
        this.editView = editView;
        this.deleteView = deleteView;
    }

    /**
     * Inflates the popup with no parent; the caller puts root into a PopupWindow.
     */
    public static PopupMenuBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        View root = inflater.inflate(R.layout.popup_row_menu, null, false);
        // id follows the view being looked up, so the final exception names the first missing one:
        // editView if it is absent, otherwise deleteView.
        int id = R.id.editView;
        AppCompatTextView editView = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
        if (editView != null) {
            id = R.id.deleteView;
            AppCompatTextView deleteView = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
            if (deleteView != null) {
                // The cast needs the layout's top element to be a LinearLayout.
                return new PopupMenuBinding((LinearLayout) root, editView, deleteView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
