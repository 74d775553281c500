/*
 * Binds a layout built around a TimePicker: a RelativeLayout root, eight RelativeLayout children,
 * two AppCompatTextView and eight TextView references. inflate builds the tree from a layout
 * resource and resolves each child by id through ViewLookup.findChildViewById, in ascending id
 * order. It throws a NullPointerException naming the first missing id. Only when every view is
 * present does it call the constructor, which stores the references unchanged. Every view that
 * inflate checks is also kept.
 */
package app.binding.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.ViewLookup;

public final class TimePickerDialogBinding {
/**
 * The inflate result itself. It is cast to RelativeLayout after all child lookups, so a root of
 * another class throws ClassCastException only at that point.
 */
@NonNull
public final RelativeLayout rootLayout;

/**
 * The eight numbered layout fields are filled in ascending order of the ids they come from. Their
 * ordinal names follow that order.
 */
@NonNull
public final RelativeLayout firstLayout;

@NonNull
public final RelativeLayout secondLayout;

@NonNull
public final RelativeLayout thirdLayout;

@NonNull
public final RelativeLayout fourthLayout;

@NonNull
public final RelativeLayout fifthLayout;

@NonNull
public final RelativeLayout sixthLayout;

@NonNull
public final RelativeLayout seventhLayout;

@NonNull
public final RelativeLayout eighthLayout;

/**
 * The platform android.widget.TimePicker. The cast in inflate throws ClassCastException if the
 * view under this id is of another class.
 */
@NonNull
public final TimePicker timePicker;

/**
 * Resolved from the same id as okText in CalendarDialogBinding and titleText in
 * SettingsRowsBinding and SwitchRowBinding.
 */
@NonNull
public final AppCompatTextView okText;

/**
 * Resolved from the same id as cancelText in CalendarDialogBinding, valueText in
 * SettingsRowsBinding and subtitleText in SwitchRowBinding.
 */
@NonNull
public final AppCompatTextView cancelText;

@NonNull
public final TextView headerText;

@NonNull
public final TextView dateText;

@NonNull
public final TextView monthText;

@NonNull
public final TextView yearText;

@NonNull
public final TextView weekdayText;

@NonNull
public final TextView hourText;

@NonNull
public final TextView minuteText;

@NonNull
public final TextView amPmText;

public TimePickerDialogBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout firstLayout,
            @NonNull RelativeLayout secondLayout,
            @NonNull RelativeLayout thirdLayout,
            @NonNull RelativeLayout fourthLayout,
            @NonNull RelativeLayout fifthLayout,
            @NonNull RelativeLayout sixthLayout,
            @NonNull RelativeLayout seventhLayout,
            @NonNull RelativeLayout eighthLayout,
            @NonNull TimePicker timePicker,
            @NonNull AppCompatTextView okText,
            @NonNull AppCompatTextView cancelText,
            @NonNull TextView headerText,
            @NonNull TextView dateText,
            @NonNull TextView monthText,
            @NonNull TextView yearText,
            @NonNull TextView weekdayText,
            @NonNull TextView hourText,
            @NonNull TextView minuteText,
            @NonNull TextView amPmText) {
    this.rootLayout = rootLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.timePicker = timePicker;
    this.okText = okText;
    this.cancelText = cancelText;
    this.headerText = headerText;
    this.dateText = dateText;
    this.monthText = monthText;
    this.yearText = yearText;
    this.weekdayText = weekdayText;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.amPmText = amPmText;
  }

  /**
   * Inflates a new instance of {@link TimePickerDialogBinding} from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate the binding.
   * @return A newly created {@link TimePickerDialogBinding} instance.
   *
   * @throws NullPointerException if required views are missing from the inflated layout.
   */
  @NonNull
  public static TimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attachToRoot false return a detached tree, whose root layout attributes
    // are not resolved. The caller attaches rootLayout.
    View root = inflater.inflate(2131492943, null, false);

    // Reassigned before each lookup so a failure reports the id just tried, turned into its
    // resource name by getResourceName.
    int id;

    id = 2131296813;
    // Each step casts before testing for null. A wrong class raises ClassCastException, and a
    // missing view throws here, so no later id is checked and no partial binding escapes.
    RelativeLayout firstLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (firstLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296816;
    RelativeLayout secondLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (secondLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296817;
    RelativeLayout thirdLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (thirdLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296818;
    RelativeLayout fourthLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (fourthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296819;
    RelativeLayout fifthLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (fifthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296820;
    RelativeLayout sixthLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (sixthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296821;
    RelativeLayout seventhLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (seventhLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296822;
    RelativeLayout eighthLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (eighthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296953;
    // Checked after all eight layouts. If any of those is missing, this lookup never runs.
    TimePicker timePicker = (TimePicker) ViewLookup.findChildViewById(id, root);
    if (timePicker == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296982;
    AppCompatTextView okText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (okText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296995;
    AppCompatTextView cancelText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (cancelText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297018;
    TextView headerText = (TextView) ViewLookup.findChildViewById(id, root);
    if (headerText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // From here down, seven TextViews use consecutive ids and are checked in that sequence. If
    // several are missing, the one with the lowest id is reported.
    id = 2131297048;
    TextView dateText = (TextView) ViewLookup.findChildViewById(id, root);
    if (dateText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297049;
    TextView monthText = (TextView) ViewLookup.findChildViewById(id, root);
    if (monthText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297050;
    TextView yearText = (TextView) ViewLookup.findChildViewById(id, root);
    if (yearText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297051;
    TextView weekdayText = (TextView) ViewLookup.findChildViewById(id, root);
    if (weekdayText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297052;
    TextView hourText = (TextView) ViewLookup.findChildViewById(id, root);
    if (hourText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297053;
    TextView minuteText = (TextView) ViewLookup.findChildViewById(id, root);
    if (minuteText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297054;
    TextView amPmText = (TextView) ViewLookup.findChildViewById(id, root);
    if (amPmText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Twenty positional arguments, with nine RelativeLayout values and eight TextView values in
    // unbroken runs. A swap within either run compiles and binds the wrong view, so the order must
    // match the constructor exactly.
    return new TimePickerDialogBinding(
            (RelativeLayout) root,
            firstLayout,
            secondLayout,
            thirdLayout,
            fourthLayout,
            fifthLayout,
            sixthLayout,
            seventhLayout,
            eighthLayout,
            timePicker,
            okText,
            cancelText,
            headerText,
            dateText,
            monthText,
            yearText,
            weekdayText,
            hourText,
            minuteText,
            amPmText);
  }
}
