/*
 * Groups a RelativeLayout root with an AppCompatEditText and two AppCompatImageView references.
 * Only the constructor fills it, with no lookup or validation, so whoever builds it must supply
 * non-null views taken from one tree.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

public final class SearchBarBinding2 {
@NonNull
public final RelativeLayout rootLayout;

@NonNull
public final AppCompatEditText searchInput;

@NonNull
public final AppCompatImageView searchIcon;

@NonNull
public final AppCompatImageView clearIcon;

public SearchBarBinding2(@NonNull RelativeLayout rootLayout, @NonNull AppCompatEditText searchInput,
        @NonNull AppCompatImageView searchIcon, @NonNull AppCompatImageView clearIcon) {
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
  }
}
