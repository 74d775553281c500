/*
 * Holds a RelativeLayout root and its single RecyclerView. Three static factories each inflate a
 * different layout by numeric resource ID with no parent, look up one required list by ID, and
 * build the binding, while inflate delegates to inflateReminderList.
 */
package app.binding.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantador.tasks.list.reminder.R;

public final class RecyclerBinding {

    public final RelativeLayout root;

    public final RecyclerView recyclerView;

    public RecyclerBinding(RelativeLayout relativeLayout, RecyclerView recyclerView) {
        this.root = relativeLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Throws NullPointerException naming reminder_list when the lookup returns null; if the root
     * is not a RelativeLayout, the cast throws ClassCastException instead.
     */
    public static RecyclerBinding inflateReminderList(LayoutInflater layoutInflater) {
        // No parent is given, so the returned view is the layout's own root and is not attached
        // anywhere.
        View inflate = layoutInflater.inflate(2131492935, (ViewGroup) null, false);
        // id is kept only to name the resource in the exception message.
        int id = R.id.reminder_list;
        RecyclerView recyclerView = (RecyclerView) app.util.ViewLookup.findChildViewById(R.id.reminder_list, inflate);
        if (recyclerView != null) {
            return new RecyclerBinding((RelativeLayout) inflate, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * The category popup of the add-task and widget settings screens: the same list layout as the
     * template screen's category popup (inflateReminderList).
     */
    public static RecyclerBinding inflate(LayoutInflater layoutInflater) {
        return inflateReminderList(layoutInflater);
    }

    /**
     * Same steps as inflateReminderList with another layout, requiring done_list.
     */
    public static RecyclerBinding inflateDoneList(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131492938, (ViewGroup) null, false);
        int id = R.id.done_list;
        RecyclerView recyclerView = (RecyclerView) app.util.ViewLookup.findChildViewById(R.id.done_list, inflate);
        if (recyclerView != null) {
            return new RecyclerBinding((RelativeLayout) inflate, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Same steps again, requiring task_list; a missing list is reported by its resource name.
     */
    public static RecyclerBinding inflateTaskList(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131492940, (ViewGroup) null, false);
        int id = R.id.task_list;
        RecyclerView recyclerView = (RecyclerView) app.util.ViewLookup.findChildViewById(R.id.task_list, inflate);
        if (recyclerView != null) {
            return new RecyclerBinding((RelativeLayout) inflate, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
