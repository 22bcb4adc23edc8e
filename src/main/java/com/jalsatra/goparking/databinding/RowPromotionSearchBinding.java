/*
 * Binds the row_promotion_search layout to typed fields: a ConstraintLayout root, a FancyButton
 * and three TextViews. inflate creates the view tree and forwards its root to bind. bind can also
 * be given an already inflated view. bind searches the root's children by ID in a fixed order and
 * builds the holder only when all four are found. Any absent view stops the search and raises a
 * NullPointerException that names the resource.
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

import mehdi.sakout.fancybuttons.FancyButton;

public final class RowPromotionSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The search for this field is generic, so a view with ID btn_claim that is not a FancyButton
   * fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final FancyButton btnClaim;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvTop;

  private RowPromotionSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnClaim, @NonNull TextView tvBottom, @NonNull TextView tvLeft,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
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
  public static RowPromotionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPromotionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added to the parent by hand only when asked. A true
    // flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_promotion_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPromotionSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each ID is stored in id before its search, so the exception message reports exactly the
      // first missing view. The order is btn_claim, then tv_bottom, tv_left and tv_top.
      id = R.id.btn_claim;
      FancyButton btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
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

      // The root is cast only here, after every child has been found. A root that is not a
      // ConstraintLayout therefore passes all the searches and then fails with ClassCastException.
      return new RowPromotionSearchBinding((ConstraintLayout) rootView, btnClaim, tvBottom, tvLeft,
          tvTop);
    }
    // getResourceName turns the numeric ID held in id into a readable package:id/name string for
    // the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
