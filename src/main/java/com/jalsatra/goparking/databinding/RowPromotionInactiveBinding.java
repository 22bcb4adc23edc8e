/*
 * Binds the view tree of R.layout.row_promotion_inactive to typed final fields: the
 * ConstraintLayout root and four TextViews. Both inflate overloads build the tree and pass its
 * root to bind. bind can also be called on an existing view, such as a recycled row. bind finds
 * each child by ID and hands all of them to the private constructor. The root must be a
 * ConstraintLayout and every listed child must be present, or bind throws before any binding
 * object exists.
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

public final class RowPromotionInactiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout crRow;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTop;

  private RowPromotionInactiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout crRow, @NonNull TextView tvBottom, @NonNull TextView tvLeft,
      @NonNull TextView tvStatus, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.crRow = crRow;
    this.tvBottom = tvBottom;
    this.tvLeft = tvLeft;
    this.tvStatus = tvStatus;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPromotionInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is neither attached anywhere nor given layout params by
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPromotionInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView lets the parent supply layout params while this
    // method decides on attachment. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_promotion_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPromotionInactiveBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If the root is not a ConstraintLayout, this cast throws ClassCastException before any
      // child is searched.
      ConstraintLayout crRow = (ConstraintLayout) rootView;

      // id is assigned before each search, so a break leaves it holding the first absent ID in the
      // order tv_bottom, tv_left, tv_status, tv_top. For example, if tv_bottom exists but tv_left
      // does not, the error names tv_left.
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

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      return new RowPromotionInactiveBinding((ConstraintLayout) rootView, crRow, tvBottom, tvLeft,
          tvStatus, tvTop);
    }
    // Converts the numeric ID into its resource name for the message. A missing tv_left, for
    // example, gives a name ending in "id/tv_left".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
