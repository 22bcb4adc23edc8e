/*
 * Binds the row_zone layout, exposing the ConstraintLayout root again as clRow, plus a nested
 * ConstraintLayout, an ImageView and a TextView. inflate builds the tree and calls bind. bind
 * casts the root, finds the other three children by ID, and throws on the first one missing.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class RowZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to rootView itself, assigned by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout clRow;

  @NonNull
  public final ConstraintLayout cr1;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private RowZoneBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRow,
      @NonNull ConstraintLayout cr1, @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.clRow = clRow;
    this.cr1 = cr1;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the addView call below, which runs only when attachToParent is true
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.row_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowZoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      ConstraintLayout clRow = (ConstraintLayout) rootView;

      // The order is cr_1, iv, tv. id is set before each lookup so the error names the first view
      // not found.
      id = R.id.cr_1;
      ConstraintLayout cr1 = ViewBindings.findChildViewById(rootView, id);
      if (cr1 == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as clRow.
      return new RowZoneBinding((ConstraintLayout) rootView, clRow, cr1, iv, tv);
    }
    // Converts the failing ID to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
