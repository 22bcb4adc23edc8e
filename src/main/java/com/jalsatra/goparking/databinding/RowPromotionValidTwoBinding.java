/*
 * Binds the row_promotion_valid_two layout: a ConstraintLayout root exposed as cr, a RadioButton
 * and three TextViews. inflate creates the tree and passes its root to bind. bind can also be
 * applied directly to an existing view. bind casts the root first, then looks up each child by ID
 * in turn. The first missing child stops the process with a NullPointerException, and no holder is
 * created.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class RowPromotionValidTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cr;

  /**
   * Filled by a generic lookup, so a view with ID rb_selected that is not a RadioButton throws
   * ClassCastException in bind.
   */
  @NonNull
  public final RadioButton rbSelected;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTop;

  private RowPromotionValidTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cr, @NonNull RadioButton rbSelected, @NonNull TextView tvBottom,
      @NonNull TextView tvLeft, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.cr = cr;
    this.rbSelected = rbSelected;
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
  public static RowPromotionValidTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPromotionValidTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but unattached. It is added by addView only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_promotion_valid_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPromotionValidTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any search, so a root of the wrong type fails with
      // ClassCastException immediately.
      ConstraintLayout cr = (ConstraintLayout) rootView;

      // The lookup order is rb_selected, tv_bottom, tv_left, tv_top. id is updated before each
      // lookup, so the error always names the first gap. For example, a layout lacking both
      // tv_left and tv_top reports tv_left.
      id = R.id.rb_selected;
      RadioButton rbSelected = ViewBindings.findChildViewById(rootView, id);
      if (rbSelected == null) {
        break missingId;
      }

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

      // rootView and cr are the same object, passed once as the root and once as a field.
      return new RowPromotionValidTwoBinding((ConstraintLayout) rootView, cr, rbSelected, tvBottom,
          tvLeft, tvTop);
    }
    // The resource name is looked up only after a failure, and only for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
