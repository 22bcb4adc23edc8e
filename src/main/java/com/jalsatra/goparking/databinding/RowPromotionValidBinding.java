/*
 * Binds the row_promotion_valid layout to typed fields: a ConstraintLayout root, which is exposed
 * twice, and three TextViews. Either inflate overload creates the tree and calls bind. bind can
 * also attach to an existing view. bind casts the root, then searches for each TextView by ID, and
 * constructs the holder only if none is missing.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class RowPromotionValidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cr refers to the same view as rootView, because bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout cr;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTop;

  private RowPromotionValidBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cr,
      @NonNull TextView tvBottom, @NonNull TextView tvLeft, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.cr = cr;
    this.tvBottom = tvBottom;
    this.tvLeft = tvLeft;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPromotionValidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPromotionValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; the explicit addView below does that only when
    // attachToParent is true, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.row_promotion_valid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPromotionValidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout cr = (ConstraintLayout) rootView;

      // Searches run in the order tv_bottom, tv_left, tv_top. id always holds the one being looked
      // for, so a break reports it.
      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The root is cast twice here and once above, so both fields refer to a single object.
      return new RowPromotionValidBinding((ConstraintLayout) rootView, cr, tvBottom, tvLeft, tvTop);
    }
    // The name comes from the ID captured at the break, for example a string ending in "id/tv_top"
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
