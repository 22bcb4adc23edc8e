/*
 * Binds the row_site layout, exposing the ConstraintLayout root a second time as clRow, plus a
 * nested ConstraintLayout, two ImageViews and a TextView. inflate builds the view tree and calls
 * bind. bind can also reuse an existing view. bind takes the root by cast, finds the other four by
 * ID, and throws if any is missing.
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

public final class RowSiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, obtained by casting rather than searching.
   */
  @NonNull
  public final ConstraintLayout clRow;

  @NonNull
  public final ConstraintLayout cr1;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private RowSiteBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRow,
      @NonNull ConstraintLayout cr1, @NonNull ImageView imageView7, @NonNull ImageView iv,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.clRow = clRow;
    this.cr1 = cr1;
    this.imageView7 = imageView7;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSiteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching. addView below attaches it only when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast fails with ClassCastException before any search if the root is not a
      // ConstraintLayout.
      ConstraintLayout clRow = (ConstraintLayout) rootView;

      // The lookup order is cr_1, imageView7, iv, tv. id holds the current target, so a break
      // leaves it naming the first absent view.
      id = R.id.cr_1;
      ConstraintLayout cr1 = ViewBindings.findChildViewById(rootView, id);
      if (cr1 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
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

      // The root appears twice in the arguments, once as rootView and once as clRow.
      return new RowSiteBinding((ConstraintLayout) rootView, clRow, cr1, imageView7, iv, tv);
    }
    // The failing ID is turned into its resource name, for example one ending in "id/iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
