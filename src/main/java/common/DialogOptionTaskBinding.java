/*
 * Builds the delete-task confirmation dialog's view holder from layout dialog_option_task. inflate
 * creates the layout detached and looks up the title, message, Cancel and Delete views in that
 * order. Only when all four are found does it pass them, with the root, to the constructor;
 * otherwise it throws.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.lantador.tasks.list.reminder.R;

import app.util.ViewLookup;

/**
 * Holds the views of the delete-task confirmation dialog (layout dialog_option_task): title,
 * message, Cancel and Delete.
 */
public final class DialogOptionTaskBinding {

    public final RelativeLayout root;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvMessage;

    public final AppCompatTextView btnCancel;

    public final AppCompatTextView btnDelete;

    public DialogOptionTaskBinding(RelativeLayout root, AppCompatTextView tvTitle, AppCompatTextView tvMessage,
                                   AppCompatTextView btnCancel, AppCompatTextView btnDelete) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvMessage = tvMessage;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
    }

    /**
     * Inflated with no parent; throws naming the first required view that is missing.
     */
    public static DialogOptionTaskBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached for the caller
        // to place, and the layout's root layout params are not applied.
        View root = inflater.inflate(R.layout.dialog_option_task, (ViewGroup) null, false);
        // id always holds the id last tried, so a failed lookup is named by the throw below; e.g.
        // if tvTitle and tvMessage are found but btnCancel is not, the message names btnCancel.
        int id = R.id.tvTitle;
        AppCompatTextView tvTitle = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
        if (tvTitle != null) {
            id = R.id.tvMessage;
            AppCompatTextView tvMessage = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
            if (tvMessage != null) {
                id = R.id.btnCancel;
                AppCompatTextView btnCancel = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
                if (btnCancel != null) {
                    id = R.id.btnDelete;
                    AppCompatTextView btnDelete = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
                    if (btnDelete != null) {
                        // The cast requires the layout's top view to be a RelativeLayout, or a
                        // ClassCastException is thrown here.
                        return new DialogOptionTaskBinding((RelativeLayout) root, tvTitle, tvMessage, btnCancel, btnDelete);
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the int id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
