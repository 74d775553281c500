/*
 * Gathers the views of the template progress screen into one holder, so callers reach them through
 * fields instead of id lookups. The class finds no views itself. Whoever builds it must pass views
 * already taken from the inflated layout, and each field is final, so the holder keeps those exact
 * views for its whole lifetime.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the template progress screen: the task's image, name and creation time, its completed
 * count and streak, and the month calendar with its month buttons.
 */
public final class ActivityBinding {

    public final RelativeLayout root;

    /**
     * The four image views share one type, so swapping constructor arguments still compiles but
     * binds the wrong icon. Keep the parameter order: back, previous, next, task image.
     */
    public final AppCompatImageView backButton;

    public final AppCompatImageView prevButton;

    public final AppCompatImageView nextButton;

    public final AppCompatImageView ivTaskImage;

    public final RecyclerView rvCalendar;

    public final RecyclerView rvWeekdays;

    public final AppCompatTextView tvTotalCompleted;

    public final AppCompatTextView txMonthYear;

    public final AppCompatTextView tvTaskName;

    public final AppCompatTextView tvCreatedDate;

    public final AppCompatTextView tvCurrentStreak;

    /**
     * Arguments come in the order of their view ids.
     */
    public ActivityBinding(RelativeLayout root, AppCompatImageView backButton, AppCompatImageView prevButton,
            AppCompatImageView nextButton, AppCompatImageView ivTaskImage, RecyclerView rvCalendar,
            RecyclerView rvWeekdays, AppCompatTextView tvTotalCompleted, AppCompatTextView txMonthYear,
            AppCompatTextView tvTaskName, AppCompatTextView tvCreatedDate, AppCompatTextView tvCurrentStreak) {
        this.root = root;
        this.backButton = backButton;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.ivTaskImage = ivTaskImage;
        this.rvCalendar = rvCalendar;
        this.rvWeekdays = rvWeekdays;
        this.tvTotalCompleted = tvTotalCompleted;
        this.txMonthYear = txMonthYear;
        this.tvTaskName = tvTaskName;
        this.tvCreatedDate = tvCreatedDate;
        this.tvCurrentStreak = tvCurrentStreak;
    }
}
