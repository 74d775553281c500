/*
 * Holds typed references to the views of one inflated layout: a RelativeLayout root, a
 * CalendarView, eight RelativeLayout children, ten text views (two of them AppCompatTextView) and
 * two plain Views. The static inflate method builds the view tree from a layout resource and looks
 * up each child by resource id through ViewLookup.findChildViewById. It throws a
 * NullPointerException naming the first id that is absent, and calls the constructor only after
 * every lookup has passed. Three image views and three further RelativeLayouts must be present,
 * but inflate does not store them. All fields are final and set once, and every reference belongs
 * to the single tree that inflate produced.
 */
package app.binding.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.ViewLookup;

public final class CalendarDialogBinding {
/**
 * The inflated root itself, not a looked-up child. inflate casts it to RelativeLayout as its very
 * last step, so a layout whose top element is another class passes every child check and then
 * fails with ClassCastException.
 */
@NonNull
public final RelativeLayout rootLayout;

/**
 * Resolved first in inflate. If this view is absent, no other lookup runs and the exception names
 * only this id.
 */
@NonNull
public final CalendarView calendarView;

@NonNull
public final RelativeLayout prevMonthLayout;

@NonNull
public final RelativeLayout nextMonthLayout;

@NonNull
public final RelativeLayout yearLayout;

@NonNull
public final RelativeLayout dayLayout;

@NonNull
public final RelativeLayout monthLayout;

@NonNull
public final RelativeLayout hourLayout;

@NonNull
public final RelativeLayout minuteLayout;

@NonNull
public final RelativeLayout amPmLayout;

@NonNull
public final TextView yearText;

/**
 * Declared as AppCompatTextView rather than TextView, so the cast in inflate throws
 * ClassCastException when the view found under this id is not an AppCompatTextView.
 */
@NonNull
public final AppCompatTextView okText;

@NonNull
public final AppCompatTextView cancelText;

@NonNull
public final TextView dayText;

@NonNull
public final TextView monthText;

@NonNull
public final TextView hourText;

@NonNull
public final TextView minuteText;

@NonNull
public final TextView amPmText;

@NonNull
public final TextView titleText;

@NonNull
public final TextView weekText;

/**
 * Typed only as View, so inflate applies no cast here. Any view class carrying this id satisfies
 * the check, and only its absence fails.
 */
@NonNull
public final View divider;

@NonNull
public final View footerDivider;

public CalendarDialogBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull CalendarView calendarView,
            @NonNull RelativeLayout prevMonthLayout,
            @NonNull RelativeLayout nextMonthLayout,
            @NonNull RelativeLayout yearLayout,
            @NonNull RelativeLayout dayLayout,
            @NonNull RelativeLayout monthLayout,
            @NonNull RelativeLayout hourLayout,
            @NonNull RelativeLayout minuteLayout,
            @NonNull RelativeLayout amPmLayout,
            @NonNull TextView yearText,
            @NonNull AppCompatTextView okText,
            @NonNull AppCompatTextView cancelText,
            @NonNull TextView dayText,
            @NonNull TextView monthText,
            @NonNull TextView hourText,
            @NonNull TextView minuteText,
            @NonNull TextView amPmText,
            @NonNull TextView titleText,
            @NonNull TextView weekText,
            @NonNull View divider,
            @NonNull View footerDivider) {
    this.rootLayout = rootLayout;
    this.calendarView = calendarView;
    this.prevMonthLayout = prevMonthLayout;
    this.nextMonthLayout = nextMonthLayout;
    this.yearLayout = yearLayout;
    this.dayLayout = dayLayout;
    this.monthLayout = monthLayout;
    this.hourLayout = hourLayout;
    this.minuteLayout = minuteLayout;
    this.amPmLayout = amPmLayout;
    this.yearText = yearText;
    this.okText = okText;
    this.cancelText = cancelText;
    this.dayText = dayText;
    this.monthText = monthText;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.amPmText = amPmText;
    this.titleText = titleText;
    this.weekText = weekText;
    this.divider = divider;
    this.footerDivider = footerDivider;
  }

  /**
   * Inflates a new instance of {@link CalendarDialogBinding} from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate the binding.
   * @return A newly created {@link CalendarDialogBinding} instance.
   *
   * @throws NullPointerException if required views are missing from the inflated layout.
   */
  @NonNull
  public static CalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached tree. The root element's layout
    // attributes are not turned into LayoutParams, because there is no parent to build them for.
    // The caller decides where rootLayout is attached.
    View root = inflater.inflate(2131492936, null, false);

    // Reused for every lookup, so a failing check reports the id it just tried.
    // getResources().getResourceName turns that id into its package:type/entry name for the
    // exception message.
    int id;

    id = 2131296369;
    // Every lookup follows the same pattern: find by id under root, cast to the field's type, then
    // test for null. Casting null succeeds, but casting a non-null view of the wrong class throws
    // ClassCastException before the null test runs.
    CalendarView calendarView = (CalendarView) ViewLookup.findChildViewById(id, root);
    if (calendarView == null) {
      // Throwing here ends inflate before any later id is checked. Each call therefore reports at
      // most one missing view and never returns a partially filled binding.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Views that must exist in the layout but are not kept in the binding
    id = 2131296528;
    // The cast result is only compared with null, so each of these checks enforces both presence
    // and type. If one of these views is removed from the layout, its check must go too, or
    // inflate fails on every call.
    if ((AppCompatImageView) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296556;
    if ((AppCompatImageView) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296561;
    if ((AppCompatImageView) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Checks run in ascending numeric id order, not in constructor order. That order decides which
    // missing view is reported when several are absent.
    id = 2131296777;
    RelativeLayout prevMonthLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (prevMonthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296786;
    RelativeLayout nextMonthLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (nextMonthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296787;
    RelativeLayout yearLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (yearLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296788;
    RelativeLayout dayLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (dayLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296804;
    RelativeLayout monthLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (monthLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Three more RelativeLayouts are required but discarded, like the image views above. In the
    // ascending sequence they fall between monthLayout and hourLayout.
    id = 2131296827;
    if ((RelativeLayout) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296828;
    if ((RelativeLayout) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296833;
    if ((RelativeLayout) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296839;
    RelativeLayout hourLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (hourLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296845;
    RelativeLayout minuteLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (minuteLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296847;
    RelativeLayout amPmLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (amPmLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296976;
    TextView yearText = (TextView) ViewLookup.findChildViewById(id, root);
    if (yearText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // This id is also looked up as titleText in SettingsRowsBinding and SwitchRowBinding, and as
    // okText in TimePickerDialogBinding, each time cast to AppCompatTextView.
    id = 2131296982;
    AppCompatTextView okText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (okText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The same id serves as valueText in SettingsRowsBinding, subtitleText in SwitchRowBinding and
    // cancelText in TimePickerDialogBinding, always as AppCompatTextView.
    id = 2131296995;
    AppCompatTextView cancelText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (cancelText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297015;
    TextView dayText = (TextView) ViewLookup.findChildViewById(id, root);
    if (dayText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297030;
    TextView monthText = (TextView) ViewLookup.findChildViewById(id, root);
    if (monthText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297032;
    TextView hourText = (TextView) ViewLookup.findChildViewById(id, root);
    if (hourText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297034;
    TextView minuteText = (TextView) ViewLookup.findChildViewById(id, root);
    if (minuteText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297040;
    TextView amPmText = (TextView) ViewLookup.findChildViewById(id, root);
    if (amPmText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297060;
    TextView titleText = (TextView) ViewLookup.findChildViewById(id, root);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297061;
    TextView weekText = (TextView) ViewLookup.findChildViewById(id, root);
    if (weekText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // No cast is applied, unlike the text and layout lookups, so this check fails only when the id
    // is missing.
    id = 2131297086;
    View divider = ViewLookup.findChildViewById(id, root);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297087;
    View footerDivider = ViewLookup.findChildViewById(id, root);
    if (footerDivider == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Reached only when all twenty-one lookups have found a view, so every child field receives a
    // non-null reference. Arguments are positional and many share a type: eight RelativeLayout and
    // eight TextView values in sequence. Swapping two of them compiles and silently binds the
    // wrong view.
    return new CalendarDialogBinding(
            (RelativeLayout) root,
            calendarView,
            prevMonthLayout,
            nextMonthLayout,
            yearLayout,
            dayLayout,
            monthLayout,
            hourLayout,
            minuteLayout,
            amPmLayout,
            yearText,
            okText,
            cancelText,
            dayText,
            monthText,
            hourText,
            minuteText,
            amPmText,
            titleText,
            weekText,
            divider,
            footerDivider);
  }
}
