package app.binding.dialog;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the widget settings screen: back, Done, the colour row and preview, the time-scope and
 * category rows with their values, the completed-only switch and the preview list. The screen and
 * its listeners read some views under a second name.
 */
public final class WidgetSettingBinding {

    public final RelativeLayout root;

    /** The back icon; it runs the screen's back press. */
    public final AppCompatImageView saveButton;

    /** The preview list of tasks. */
    public final ListView customListRecycler;

    /** The theme colour choices. */
    public final RecyclerView colorRecycler;

    /** Done: saves the settings and refreshes the widget. */
    public final RelativeLayout menuButton;

    /** The preview background in the theme colour; previewView is the same view. */
    public final RelativeLayout colorPreview;

    public final RelativeLayout previewView;

    /** The time-scope row; layoutTimeScope is the same view. */
    public final RelativeLayout timeScopeButton;

    public final RelativeLayout layoutTimeScope;

    public final RelativeLayout categoryButton;

    public final SwitchCompat switchMode;

    /** The category filter shown; txCategoryFilterName and selectedCategoryText are the same view. */
    public final TextView categoryFilterText;

    public final TextView txCategoryFilterName;

    public final TextView selectedCategoryText;

    /** The time scope shown; txTimeScopeName and selectedOptionText are the same view. */
    public final TextView timeScopeText;

    public final TextView txTimeScopeName;

    public final TextView selectedOptionText;

    /**
     * The four RelativeLayouts come in id order: Done, colour preview, time-scope row, category
     * row; the two text views: category filter, time scope.
     */
    public WidgetSettingBinding(RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, ListView listView, RecyclerView recyclerView, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, SwitchCompat switchCompat, TextView textView, TextView textView2) {
        this.root = relativeLayout;
        this.saveButton = appCompatImageView;
        this.customListRecycler = listView;
        this.colorRecycler = recyclerView;
        this.menuButton = relativeLayout2;
        this.colorPreview = relativeLayout3;
        this.previewView = relativeLayout3;
        this.timeScopeButton = relativeLayout4;
        this.layoutTimeScope = relativeLayout4;
        this.categoryButton = relativeLayout5;
        this.switchMode = switchCompat;
        this.categoryFilterText = textView;
        this.txCategoryFilterName = textView;
        this.selectedCategoryText = textView;
        this.timeScopeText = textView2;
        this.txTimeScopeName = textView2;
        this.selectedOptionText = textView2;
    }
}
