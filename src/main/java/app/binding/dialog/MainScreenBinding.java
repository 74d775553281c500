/*
 * Binds one screen's views for direct use by callers. The static inflate method inflates a layout
 * with no parent, finds each child by ID through ViewLookup using the helper required, and passes
 * every view by position into the constructor, which stores them in final fields. required turns
 * an absent ID into an exception naming the resource, so a layout that loses a view fails at
 * inflation rather than on first use. Field names and layout IDs follow different schemes, so the
 * argument order in inflate is the only link between them.
 */
package app.binding.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lantador.tasks.list.reminder.R;

import app.util.ViewLookup;

public final class MainScreenBinding {

    /**
     * Filled from rlAttachment by inflate.
     */
    public final RelativeLayout attachmentLayout;

    /**
     * Filled from btnSave, which must therefore be a RelativeLayout in the layout.
     */
    public final RelativeLayout bottomBarLayout;

    /**
     * Filled from ivDate.
     */
    public final AppCompatImageView calendarButton;

    /**
     * Filled from txRepeatValue.
     */
    public final AppCompatTextView completedLabel;

    /**
     * Filled from llNote.
     */
    public final RelativeLayout completedLayout;

    /**
     * Filled from svContent, the only NestedScrollView argument.
     */
    public final NestedScrollView contentScroll;

    /**
     * Filled from txAttachmentLabel.
     */
    public final TextView countText;

    /**
     * Filled from txDateLabel.
     */
    public final AppCompatTextView dateText;

    /**
     * Filled from rlDate.
     */
    public final RelativeLayout dateLayout;

    /**
     * Filled from txTimeLabel.
     */
    public final AppCompatTextView dueLabel;

    /**
     * divider1 to divider5 receive dividerDate, dividerTime, dividerReminder, dividerRepeat and
     * dividerNote in that order.
     */
    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public final View divider5;

    /**
     * Filled from ivSave.
     */
    public final AppCompatImageView addButton;

    /**
     * Filled from ivBack.
     */
    public final AppCompatImageView backButton;

    /**
     * Filled from rvSubTasks.
     */
    public final RecyclerView doneList;

    /**
     * Filled from rlReminder.
     */
    public final RelativeLayout drawerItemLayout;

    /**
     * Filled from txNoteLabel.
     */
    public final TextView emptyText;

    /**
     * Filled from rlRepeat.
     */
    public final RelativeLayout emptyStateLayout;

    /**
     * Filled from btnAddSubTask, which must be a RelativeLayout for the cast to hold.
     */
    public final RelativeLayout footerLayout;

    /**
     * Filled from ivDateArrow.
     */
    public final AppCompatImageView filterButton;

    /**
     * Filled from headerBar.
     */
    public final RelativeLayout headerLayout;

    /**
     * Filled from txReminderLabel.
     */
    public final AppCompatTextView noteLabel;

    /**
     * Filled from rlNote.
     */
    public final RelativeLayout noteLayout;

    /**
     * Filled from ivAttachment.
     */
    public final AppCompatImageView closeButton;

    /**
     * Filled from txNoteAction.
     */
    public final AppCompatTextView overdueLabel;

    /**
     * Filled from llReminder.
     */
    public final RelativeLayout overdueLayout;

    /**
     * Filled from ivCategory.
     */
    public final AppCompatImageView menuButton;

    /**
     * Filled from ivNote.
     */
    public final AppCompatImageView micButton;

    /**
     * Filled from ivMore.
     */
    public final AppCompatImageView moreButton;

    /**
     * Filled from ivTitleIcon.
     */
    public final AppCompatImageView profileImage;

    /**
     * Filled from rlTime.
     */
    public final RelativeLayout priorityLayout;

    /**
     * Filled from etTaskTitle, the only AppCompatEditText argument.
     */
    public final AppCompatEditText searchField;

    /**
     * Filled from ivCategoryArrow.
     */
    public final AppCompatImageView settingsButton;

    /**
     * The inflated root view itself, cast to RelativeLayout.
     */
    public final RelativeLayout rootLayout;

    /**
     * Filled from ivRepeat.
     */
    public final AppCompatImageView sortButton;

    /**
     * Filled from txRepeatLabel.
     */
    public final AppCompatTextView statusLabel;

    /**
     * Filled from txAttachmentHint.
     */
    public final TextView subtitleText;

    /**
     * Filled from rvDocuments.
     */
    public final RecyclerView reminderList;

    /**
     * Filled from rlCategory.
     */
    public final RelativeLayout tagLayout;

    /**
     * Filled from txCategory.
     */
    public final AppCompatTextView tagLabel;

    /**
     * Filled from rvImages.
     */
    public final RecyclerView taskList;

    /**
     * Filled from txNote.
     */
    public final TextView timeText;

    /**
     * Filled from txDescription.
     */
    public final AppCompatTextView titleText;

    /**
     * Filled from llDate.
     */
    public final RelativeLayout todayLayout;

    /**
     * Filled from txTime.
     */
    public final AppCompatTextView todayLabel;

    /**
     * Filled from llTime.
     */
    public final RelativeLayout tomorrowLayout;

    /**
     * Filled from txDate.
     */
    public final AppCompatTextView tomorrowLabel;

    /**
     * Filled from llRepeat.
     */
    public final RelativeLayout upcomingLayout;

    /**
     * Filled from txReminderTime.
     */
    public final AppCompatTextView upcomingLabel;

    public MainScreenBinding(RelativeLayout relativeLayout, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView,
                             AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3,
                             AppCompatImageView appCompatImageView4,
                             AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, AppCompatImageView appCompatImageView7, AppCompatImageView appCompatImageView8,
                             AppCompatImageView appCompatImageView9,
                             AppCompatImageView appCompatImageView10, AppCompatImageView appCompatImageView11,
                             NestedScrollView nestedScrollView,
                             RecyclerView recyclerView,
                             RecyclerView recyclerView2,
                             RecyclerView recyclerView3,
                             RelativeLayout relativeLayout2,
                             RelativeLayout relativeLayout3,
                             RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7,
                             RelativeLayout relativeLayout8,
                             RelativeLayout relativeLayout9,
                             RelativeLayout relativeLayout10, RelativeLayout relativeLayout11, RelativeLayout relativeLayout12, RelativeLayout relativeLayout13, RelativeLayout relativeLayout14, RelativeLayout relativeLayout15, RelativeLayout relativeLayout16,
                             AppCompatTextView appCompatTextView, TextView subtitleText, AppCompatTextView appCompatTextView2, TextView textView, TextView textView2, TextView textView3, AppCompatTextView textView4, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, AppCompatTextView appCompatTextView7, AppCompatTextView appCompatTextView8, AppCompatTextView appCompatTextView9, AppCompatTextView appCompatTextView10, View view, View view2, View view3, View view4, View view5) {
        // Each argument goes to the field at its position: the eleven image views become
        // backButton through profileImage, the three RecyclerViews become taskList, reminderList
        // and doneList, and the five trailing Views become divider1 to divider5.
        this.rootLayout = relativeLayout;
        this.searchField = appCompatEditText;
        this.backButton = appCompatImageView;
        this.menuButton = appCompatImageView2;
        this.addButton = appCompatImageView3;
        this.settingsButton = appCompatImageView4;
        this.filterButton = appCompatImageView5;
        this.sortButton = appCompatImageView6;
        this.micButton = appCompatImageView7;
        this.calendarButton = appCompatImageView8;
        this.closeButton = appCompatImageView9;
        this.moreButton = appCompatImageView10;
        this.profileImage = appCompatImageView11;
        this.contentScroll = nestedScrollView;
        this.taskList = recyclerView;
        this.reminderList = recyclerView2;
        this.doneList = recyclerView3;
        this.headerLayout = relativeLayout2;
        this.emptyStateLayout = relativeLayout3;
        this.todayLayout = relativeLayout4;
        this.tomorrowLayout = relativeLayout5;
        this.overdueLayout = relativeLayout6;
        this.upcomingLayout = relativeLayout7;
        this.completedLayout = relativeLayout8;
        this.dateLayout = relativeLayout9;
        this.priorityLayout = relativeLayout10;
        this.tagLayout = relativeLayout11;
        this.noteLayout = relativeLayout12;
        this.attachmentLayout = relativeLayout13;
        this.drawerItemLayout = relativeLayout14;
        this.footerLayout = relativeLayout15;
        this.bottomBarLayout = relativeLayout16;
        this.titleText = appCompatTextView;
        this.subtitleText = subtitleText;
        this.dateText = appCompatTextView2;
        this.timeText = textView;
        this.countText = textView2;
        this.emptyText = textView3;
        this.todayLabel = textView4;
        this.tomorrowLabel = appCompatTextView3;
        this.overdueLabel = appCompatTextView4;
        this.upcomingLabel = appCompatTextView5;
        this.completedLabel = appCompatTextView6;
        this.dueLabel = appCompatTextView7;
        this.tagLabel = appCompatTextView8;
        this.noteLabel = appCompatTextView9;
        this.statusLabel = appCompatTextView10;
        this.divider1 = view;
        this.divider2 = view2;
        this.divider3 = view3;
        this.divider4 = view4;
        this.divider5 = view5;
    }

    /**
     * Inflates the add-task screen (layout activity_add_new_task) with no parent; throws naming the
     * first required view that is missing. The views are passed in the constructor's order.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the call returns the layout's own root view,
        // not attached to anything.
        View root = inflater.inflate(R.layout.activity_add_new_task, (ViewGroup) null, false);
        // Java evaluates these arguments left to right, so the first absent ID in this list is the
        // one reported; each required call takes its type from the constructor parameter at the
        // same position.
        return new MainScreenBinding((RelativeLayout) root,
                required(root, R.id.etTaskTitle),
                required(root, R.id.ivBack), required(root, R.id.ivCategory), required(root, R.id.ivSave),
                required(root, R.id.ivCategoryArrow), required(root, R.id.ivDateArrow), required(root, R.id.ivRepeat),
                required(root, R.id.ivNote), required(root, R.id.ivDate), required(root, R.id.ivAttachment),
                required(root, R.id.ivMore), required(root, R.id.ivTitleIcon),
                required(root, R.id.svContent),
                required(root, R.id.rvImages), required(root, R.id.rvDocuments), required(root, R.id.rvSubTasks),
                required(root, R.id.headerBar), required(root, R.id.rlRepeat), required(root, R.id.llDate),
                required(root, R.id.llTime), required(root, R.id.llReminder), required(root, R.id.llRepeat),
                required(root, R.id.llNote), required(root, R.id.rlDate), required(root, R.id.rlTime),
                required(root, R.id.rlCategory), required(root, R.id.rlNote), required(root, R.id.rlAttachment),
                required(root, R.id.rlReminder), required(root, R.id.btnAddSubTask), required(root, R.id.btnSave),
                required(root, R.id.txDescription), required(root, R.id.txAttachmentHint),
                required(root, R.id.txDateLabel), required(root, R.id.txNote), required(root, R.id.txAttachmentLabel),
                required(root, R.id.txNoteLabel), required(root, R.id.txTime), required(root, R.id.txDate),
                required(root, R.id.txNoteAction), required(root, R.id.txReminderTime), required(root, R.id.txRepeatValue),
                required(root, R.id.txTimeLabel), required(root, R.id.txCategory), required(root, R.id.txReminderLabel),
                required(root, R.id.txRepeatLabel),
                required(root, R.id.dividerDate), required(root, R.id.dividerTime), required(root, R.id.dividerReminder),
                required(root, R.id.dividerRepeat), required(root, R.id.dividerNote));
    }

    /**
     * Looks up id under root through ViewLookup and casts to the caller's expected type; the cast
     * is unchecked here, so a view of the wrong class fails with ClassCastException at the call
     * site rather than with the missing-view message.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T required(View root, int id) {
        View view = ViewLookup.findChildViewById(id, root);
        if (view == null) {
            // getResourceName gives the package:type/entry form of the ID, so the message names
            // the exact layout entry that is absent.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
