/*
 * Binds the categories page. inflate builds the view tree from activity_main, resolves each
 * required child through require, and hands the views to the constructor, which only stores them.
 * The children are looked up in field order, so a missing view stops the build at the first one
 * absent, and the later views are never searched.
 */
package app.binding.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantador.tasks.list.reminder.R;

import app.util.ViewLookup;

/**
 * Holds the home screen's categories page: the add-task row, the header with the total task
 * count and the grid of categories.
 */
public final class ActivityMainBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RelativeLayout layoutAddTask;

    @NonNull
    public final RelativeLayout categoryHeader;

    @NonNull
    public final TextView txTotalTask;

    @NonNull
    public final RelativeLayout categoryContainer;

    @NonNull
    public final RecyclerView rvCategories;

    public ActivityMainBinding(@NonNull LinearLayout root, @NonNull RelativeLayout layoutAddTask,
            @NonNull RelativeLayout categoryHeader, @NonNull TextView txTotalTask,
            @NonNull RelativeLayout categoryContainer, @NonNull RecyclerView rvCategories) {
        this.root = root;
        this.layoutAddTask = layoutAddTask;
        this.categoryHeader = categoryHeader;
        this.txTotalTask = txTotalTask;
        this.categoryContainer = categoryContainer;
        this.rvCategories = rvCategories;
    }

    /**
     * Inflates the page detached from any parent; throws a NullPointerException naming the first
     * view the layout lacks.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attach set to false returns the layout's own root,
        // unattached. Its layout_ attributes are not applied against any parent.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        RelativeLayout layoutAddTask = (RelativeLayout) require(R.id.layoutAddTask, root);
        RelativeLayout categoryHeader = (RelativeLayout) require(R.id.categoryHeader, root);
        TextView txTotalTask = (TextView) require(R.id.txTotalTask, root);
        RelativeLayout categoryContainer = (RelativeLayout) require(R.id.categoryContainer, root);
        RecyclerView rvCategories = (RecyclerView) require(R.id.rvCategories, root);
        // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
        return new ActivityMainBinding((LinearLayout) root, layoutAddTask, categoryHeader, txTotalTask,
                categoryContainer, rvCategories);
    }

    private static View require(int id, View root) {
        View view = ViewLookup.findChildViewById(id, root);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message. An id unknown to the resources would throw a Resources.NotFoundException
            // there instead.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
