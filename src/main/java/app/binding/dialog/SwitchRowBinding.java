/*
 * Binds a layout whose RelativeLayout root holds an inner RelativeLayout, a SwitchCompat and three
 * text views. inflate builds the tree and first requires an image view and a LinearLayout that it
 * does not keep. It then resolves the stored views by id through ViewLookup.findChildViewById and
 * throws a NullPointerException naming the first absent id, so no binding is built until every
 * view is found. The constructor only stores what it is given.
 */
package app.binding.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import app.util.ViewLookup;

public final class SwitchRowBinding {
@NonNull
public final RelativeLayout rootLayout;

@NonNull
public final RelativeLayout contentLayout;

/**
 * The same id is resolved as toggleSwitch in SettingsRowsBinding, also cast to SwitchCompat.
 */
@NonNull
public final SwitchCompat toggleSwitch;

@NonNull
public final AppCompatTextView titleText;

@NonNull
public final AppCompatTextView subtitleText;

@NonNull
public final TextView valueText;

public SwitchRowBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull RelativeLayout contentLayout,
            @NonNull SwitchCompat toggleSwitch,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  /**
   * Inflates a new instance of {@link SwitchRowBinding} from the provided {@link LayoutInflater}.
   *
   * @param inflater The layout inflater used to inflate the binding.
   * @return A newly created {@link SwitchRowBinding} instance.
   *
   * @throws NullPointerException if required views are missing from the inflated layout.
   */
  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached tree with no parent, so the root's layout attributes are not applied until a
    // caller attaches it.
    View root = inflater.inflate(2131492939, null, false);

    int id;

    // Views that must exist in the layout but are not kept in the binding
    id = 2131296531;
    // Even though the reference is discarded, the cast still applies. A view under this id that is
    // not an AppCompatImageView throws ClassCastException instead of passing.
    if ((AppCompatImageView) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296610;
    // The same holds for this check: the view must exist and be a LinearLayout, or inflate fails
    // before any stored view is resolved.
    if ((LinearLayout) ViewLookup.findChildViewById(id, root) == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296807;
    RelativeLayout contentLayout = (RelativeLayout) ViewLookup.findChildViewById(id, root);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296920;
    SwitchCompat toggleSwitch = (SwitchCompat) ViewLookup.findChildViewById(id, root);
    if (toggleSwitch == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296982;
    // This id also appears as titleText in SettingsRowsBinding and as okText in
    // CalendarDialogBinding and TimePickerDialogBinding.
    AppCompatTextView titleText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131296995;
    AppCompatTextView subtitleText = (AppCompatTextView) ViewLookup.findChildViewById(id, root);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    id = 2131297023;
    // Cast to plain TextView, so an AppCompatTextView here also passes, because it is a TextView
    // subclass.
    TextView valueText = (TextView) ViewLookup.findChildViewById(id, root);
    if (valueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    // titleText and subtitleText are both AppCompatTextView, so swapping them in this positional
    // call would compile and bind each to the other view. The root cast comes last and can still
    // throw.
    return new SwitchRowBinding(
            (RelativeLayout) root,
            contentLayout,
            toggleSwitch,
            titleText,
            subtitleText,
            valueText);
  }
}
