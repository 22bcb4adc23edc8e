/*
 * Binds the row_promotion_valid_footer layout, exposing its ConstraintLayout root and one
 * FancyButton. inflate creates the tree and calls bind. bind finds the button by ID and throws if
 * it is absent.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class RowPromotionValidFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind fills this field by a generic search, so a view with ID btn_choose of another type throws
   * ClassCastException.
   */
  @NonNull
  public final FancyButton btnChoose;

  private RowPromotionValidFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnChoose) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPromotionValidFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPromotionValidFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; a null parent in that case
    // throws at addView.
    View root = inflater.inflate(R.layout.row_promotion_valid_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPromotionValidFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single required view, id can only name btn_choose when the break is taken.
      id = R.id.btn_choose;
      FancyButton btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      // The root is cast only after the button is found, so a wrong root type surfaces here as
      // ClassCastException.
      return new RowPromotionValidFooterBinding((ConstraintLayout) rootView, btnChoose);
    }
    // Builds the error text from the resource name of btn_choose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
