/*
 * Builds the view holder of the category name dialog, used to add a category, from layout
 * dialog_category_name. inflate creates the layout detached, then finds the name field and the
 * views with ids cancel, confirm and tvCharCount in that order. The holder keeps those three as
 * cancelButton, addButton and countText. Only when all four are found is the holder built;
 * otherwise it throws, naming the id that failed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantador.tasks.list.reminder.R;

import app.util.ViewLookup;

/**
 * Holds the category name dialog when it adds a new category: the name field, its character
 * count, and the cancel and add buttons.
 */
public final class DialogAddCategoryBinding {

    public final ConstraintLayout root;

    public final AppCompatEditText etCategoryName;

    public final AppCompatTextView cancelButton;

    public final AppCompatTextView addButton;

    public final TextView countText;

    public DialogAddCategoryBinding(ConstraintLayout root, AppCompatEditText etCategoryName,
            AppCompatTextView cancelButton, AppCompatTextView addButton, TextView countText) {
        this.root = root;
        this.etCategoryName = etCategoryName;
        this.cancelButton = cancelButton;
        this.addButton = addButton;
        this.countText = countText;
    }

    /**
     * Inflates the same layout as the rename dialog, with no parent.
     */
    public static DialogAddCategoryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_category_name, null, false);
        // id tracks the lookup in progress, so the exception below names the first view not found.
        int id = R.id.etCategoryName;
        AppCompatEditText etCategoryName = (AppCompatEditText) ViewLookup.findChildViewById(id, root);
        if (etCategoryName != null) {
            id = R.id.cancel;
            AppCompatTextView cancelButton = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
            if (cancelButton != null) {
                // The layout's confirm view serves as this dialog's add button.
                id = R.id.confirm;
                AppCompatTextView addButton = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
                if (addButton != null) {
                    id = R.id.tvCharCount;
                    // The character counter is held as a plain TextView, not an AppCompat one.
                    TextView countText = (TextView) ViewLookup.findChildViewById(id, root);
                    if (countText != null) {
                        return new DialogAddCategoryBinding((ConstraintLayout) root, etCategoryName, cancelButton, addButton, countText);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the full resource name of
        // the id last assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
