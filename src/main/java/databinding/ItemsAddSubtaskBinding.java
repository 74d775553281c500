/*
 * Wraps the views of one sub-task row that has already been inflated. bind finds the name field,
 * the tick and the delete icon under the given view in that order. It returns the holder only when
 * all three exist; otherwise it throws, naming the first id it could not find.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.lantador.tasks.list.reminder.R;

import app.util.ViewLookup;

/**
 * Holds the views of one sub-task row (layout items_add_subtask): the name field, the tick and the
 * delete icon.
 */
public final class ItemsAddSubtaskBinding {

    public final RelativeLayout root;

    public final AppCompatEditText etSubTaskName;

    public final AppCompatImageView ivCheck;

    public final AppCompatImageView ivDelete;

    public ItemsAddSubtaskBinding(RelativeLayout root, AppCompatEditText etSubTaskName,
                                  AppCompatImageView ivCheck, AppCompatImageView ivDelete) {
        this.root = root;
        this.etSubTaskName = etSubTaskName;
        this.ivCheck = ivCheck;
        this.ivDelete = ivDelete;
    }

    /**
     * Binds an inflated row; throws naming the first required view that is missing.
     */
    public static ItemsAddSubtaskBinding bind(View view) {
        // Unlike the dialog bindings, nothing is inflated here; the caller supplies the row view.
        int id = R.id.etSubTaskName;
        AppCompatEditText etSubTaskName = (AppCompatEditText) ViewLookup.findChildViewById(id, view);
        if (etSubTaskName != null) {
            id = R.id.ivCheck;
            AppCompatImageView ivCheck = (AppCompatImageView) ViewLookup.findChildViewById(id, view);
            if (ivCheck != null) {
                id = R.id.ivDelete;
                AppCompatImageView ivDelete = (AppCompatImageView) ViewLookup.findChildViewById(id, view);
                if (ivDelete != null) {
                    // The passed view itself becomes root, so it must be a RelativeLayout or the
                    // cast throws.
                    return new ItemsAddSubtaskBinding((RelativeLayout) view, etSubTaskName, ivCheck, ivDelete);
                }
            }
        }
        // id is the last one assigned, i.e. the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
