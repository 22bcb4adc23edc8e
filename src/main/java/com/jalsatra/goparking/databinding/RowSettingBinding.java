/*
 * Binds the row_setting layout to typed fields for a CardView, an inner ConstraintLayout, two
 * ImageViews and a TextView. The root is kept privately and returned by getRoot. inflate creates
 * the tree and forwards it to bind. bind searches the root's children by ID and builds the holder
 * only after all five are found. Any absence throws a NullPointerException that names the
 * resource.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class RowSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Unlike the root, clBase is obtained by an ID search, so it is a descendant view distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvName;

  private RowSettingBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clBase, @NonNull ImageView imageView9, @NonNull ImageView iv,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clBase = clBase;
    this.imageView9 = imageView9;
    this.iv = iv;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attachment happens through
    // addView and only when attachToParent is true; with a null parent that call throws.
    View root = inflater.inflate(R.layout.row_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Searches follow the order cardView, cl_base, imageView9, iv, tvName. The ID is stored
      // first, so the thrown message names the first one not found.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cl_base;
      ConstraintLayout clBase = ViewBindings.findChildViewById(rootView, id);
      if (clBase == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root happens only here. A root of another type passes
      // every search and then throws ClassCastException.
      return new RowSettingBinding((ConstraintLayout) rootView, cardView, clBase, imageView9, iv,
          tvName);
    }
    // getResourceName maps the failed ID to a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
