package app.binding.dialog;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds the screen that turns a template into a task: its image and title, the task name field,
 * the category and time rows, the seven weekday rows (Sunday first) and Save. The screen and its
 * listeners read some views under a second or third name.
 */
public final class AddNewTemplateBinding {

    public final RelativeLayout root;

    /** The task name field; taskNameText is the same view. */
    public final AppCompatEditText etTaskName;

    public final AppCompatEditText taskNameText;

    public final AppCompatImageView backButton;

    public final AppCompatImageView imageView;

    /** Opens the category popup. */
    public final RelativeLayout addImageButton;

    /** Opens the time picker. */
    public final RelativeLayout editNameButton;

    public final RelativeLayout rowLayout0;

    public final RelativeLayout rowLayout1;

    public final RelativeLayout rowLayout2;

    public final RelativeLayout rowLayout3;

    public final RelativeLayout rowLayout4;

    public final RelativeLayout rowLayout5;

    public final RelativeLayout rowLayout6;

    public final RelativeLayout saveButton;

    /** The chosen category; txCatName and tvCategory are the same view. */
    public final TextView categoryText;

    public final TextView txCatName;

    public final TextView tvCategory;

    public final AppCompatTextView taskSubNameText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView txTime;

    /**
     * The ten RelativeLayouts come in id order: category row, time row, the weekday rows Sunday to
     * Saturday, Save.
     */
    public AddNewTemplateBinding(RelativeLayout relativeLayout, AppCompatEditText appCompatEditText, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, RelativeLayout relativeLayout8, RelativeLayout relativeLayout9, RelativeLayout relativeLayout10, RelativeLayout relativeLayout11, TextView textView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.root = relativeLayout;
        this.etTaskName = appCompatEditText;
        this.taskNameText = appCompatEditText;
        this.backButton = appCompatImageView;
        this.imageView = appCompatImageView2;
        this.addImageButton = relativeLayout2;
        this.editNameButton = relativeLayout3;
        this.rowLayout0 = relativeLayout4;
        this.rowLayout1 = relativeLayout5;
        this.rowLayout2 = relativeLayout6;
        this.rowLayout3 = relativeLayout7;
        this.rowLayout4 = relativeLayout8;
        this.rowLayout5 = relativeLayout9;
        this.rowLayout6 = relativeLayout10;
        this.saveButton = relativeLayout11;
        this.categoryText = textView;
        this.txCatName = textView;
        this.tvCategory = textView;
        this.taskSubNameText = appCompatTextView;
        this.titleText = appCompatTextView2;
        this.txTime = appCompatTextView3;
    }
}
