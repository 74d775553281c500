/*
 * Binds a layout that holds five RelativeLayout rows, a SwitchCompat and seven text views (two of
 * them AppCompatTextView) beneath a RelativeLayout root. The static inflate method builds the tree
 * from a layout resource and resolves each child by id through ViewLookup.findChildViewById, in
 * ascending id order. It throws a NullPointerException naming the first missing id, and only then
 * hands every reference to the constructor. Unlike CalendarDialogBinding and SwitchRowBinding,
 * every view this class checks is also stored.
 */
package app.binding.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import app.util.ViewLookup;

public final class SettingsRowsBinding {
/**
 * The inflate result itself, cast to RelativeLayout only after every child check has passed. A
 * root of another class therefore fails with ClassCastException rather than NullPointerException.
 */
@NonNull
public final RelativeLayout rootLayout;

@NonNull
public final RelativeLayout rowOneLayout;

@NonNull
public final RelativeLayout rowTwoLayout;

@NonNull
public final RelativeLayout rowThreeLayout;

@NonNull
public final RelativeLayout rowFourLayout;

@NonNull
public final RelativeLayout rowFiveLayout;

/**
 * Looked up under the same id that SwitchRowBinding uses for its own toggleSwitch, again cast to
 * SwitchCompat.
 */
@NonNull
public final SwitchCompat toggleSwitch;

@NonNull
public final AppCompatTextView titleText;

@NonNull
public final TextView summaryText;

@NonNull
public final AppCompatTextView valueText;

@NonNull
public final TextView detailText;

@NonNull
public final TextView hintText;

@NonNull
public final TextView extraText;

@NonNull
public final TextView footerText;

public SettingsRowsBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout rowOneLayout,
            @NonNull RelativeLayout rowTwoLayout,
            @NonNull RelativeLayout rowThreeLayout,
            @NonNull RelativeLayout rowFourLayout,
            @NonNull RelativeLayout rowFiveLayout,
            @NonNull SwitchCompat toggleSwitch,
            @NonNull AppCompatTextView titleText,
            @NonNull TextView summaryText,
            @NonNull AppCompatTextView valueText,
            @NonNull TextView detailText,
            @NonNull TextView hintText,
            @NonNull TextView extraText,
            @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.rowOneLayout = rowOneLayout;
    this.rowTwoLayout = rowTwoLayout;
    this.rowThreeLayout = rowThreeLayout;
    this.rowFourLayout = rowFourLayout;
    this.rowFiveLayout = rowFiveLayout;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.hintText = hintText;
    this.extraText = extraText;
    this.footerText = footerText;
  }

  /**
   * Inflates a new instance of {@link SettingsRowsBinding} from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate the binding.
   * @return A newly created {@link SettingsRowsBinding} instance.
   *
   * @throws NullPointerException if required views are missing from the inflated layout.
   */
  @NonNull
  public static SettingsRowsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the returned tree detached and the root's
    // layout attributes unresolved. The caller attaches rootLayout wherever it is shown.
    View root = inflater.inflate(2131492941, null, false);

    // Holds the id being checked, so a failure message names exactly that id through
    // getResourceName.
    int id;

    id = 2131296810;
    // The cast runs before the null test: a view of the wrong class throws ClassCastException,
    // while a missing view stops inflate here, before any later row is checked.
    RelativeLayout rowOneLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (rowOneLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296811;
    RelativeLayout rowTwoLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (rowTwoLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296812;
    RelativeLayout rowThreeLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (rowThreeLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // The row ids are checked in ascending numeric order, which decides which view is reported
    // when more than one is absent.
    id = 2131296823;
    RelativeLayout rowFourLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (rowFourLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296824;
    RelativeLayout rowFiveLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (rowFiveLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296920;
    SwitchCompat toggleSwitch = (SwitchCompat) ViewLookup.findChildViewById(id, root);
    if (toggleSwitch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Shares its id with okText in CalendarDialogBinding and TimePickerDialogBinding and with
    // titleText in SwitchRowBinding, each time cast to AppCompatTextView.
    id = 2131296982;
    AppCompatTextView titleText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296988;
    TextView summaryText = (TextView) ViewLookup.findChildViewById(id, root);
    if (summaryText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Shares its id with cancelText in CalendarDialogBinding and TimePickerDialogBinding and with
    // subtitleText in SwitchRowBinding.
    id = 2131296995;
    AppCompatTextView valueText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (valueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297003;
    TextView detailText = (TextView) ViewLookup.findChildViewById(id, root);
    if (detailText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297010;
    TextView hintText = (TextView) ViewLookup.findChildViewById(id, root);
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297068;
    TextView extraText = (TextView) ViewLookup.findChildViewById(id, root);
    if (extraText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297070;
    TextView footerText = (TextView) ViewLookup.findChildViewById(id, root);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // Positional arguments: six RelativeLayout values come in sequence, followed by several
    // TextView values. Swapping two of the same type compiles and binds the wrong view.
    return new SettingsRowsBinding(
            (RelativeLayout) root,
            rowOneLayout,
            rowTwoLayout,
            rowThreeLayout,
            rowFourLayout,
            rowFiveLayout,
            toggleSwitch,
            titleText,
            summaryText,
            valueText,
            detailText,
            hintText,
            extraText,
            footerText);
  }
}
