/*
 * Holds four view references for one row: a root RelativeLayout, an AppCompatImageView, an inner
 * RelativeLayout and an AppCompatTextView. There is no inflate method and the constructor performs
 * no lookup or checks, so the caller must resolve the views and pass references from the same
 * tree.
 */
package app.binding.dialog;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class IconListItemBinding {
@NonNull
public final RelativeLayout rootLayout;

@NonNull
public final AppCompatImageView iconView;

@NonNull
public final RelativeLayout contentLayout;

@NonNull
public final AppCompatTextView labelText;

public IconListItemBinding(@NonNull RelativeLayout rootLayout, @NonNull AppCompatImageView iconView,
        @NonNull RelativeLayout contentLayout, @NonNull AppCompatTextView labelText) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
  }
}
