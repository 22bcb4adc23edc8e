/*
 * Binds the row_bottom_sheet_nearest layout, rooted in a ConstraintLayout, to six fields. Unlike
 * the child views, clRow is not looked up: it is the root view cast, so clRow and getRoot() return
 * the same object. The remaining lookups run in the order cr_second, cv, iv, tvName, tvSite. The
 * first one that is absent ends bind with an exception naming its id.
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

/**
 * Only bind can create instances, since the constructor is private.
 */
public final class RowBottomSheetNearestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout clRow;

  @NonNull
  public final ConstraintLayout crSecond;

  @NonNull
  public final CardView cv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSite;

  private RowBottomSheetNearestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRow, @NonNull ConstraintLayout crSecond, @NonNull CardView cv,
      @NonNull ImageView iv, @NonNull TextView tvName, @NonNull TextView tvSite) {
    this.rootView = rootView;
    this.clRow = clRow;
    this.crSecond = crSecond;
    this.cv = cv;
    this.iv = iv;
    this.tvName = tvName;
    this.tvSite = tvSite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the layout_ attributes on the root element are dropped during inflation.
   */
  @NonNull
  public static RowBottomSheetNearestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBottomSheetNearestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the row root, which bind requires. attachToParent true then
    // adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.row_bottom_sheet_nearest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBottomSheetNearestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root instead of by lookup, because findChildViewById searches only
      // below the root and never matches the root itself. This step cannot produce the missing-id
      // error; a root of another type throws ClassCastException instead.
      ConstraintLayout clRow = (ConstraintLayout) rootView;

      // From here, id is updated before each lookup, so a break reports the first absent view in
      // this order.
      id = R.id.cr_second;
      ConstraintLayout crSecond = ViewBindings.findChildViewById(rootView, id);
      if (crSecond == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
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

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      // rootView is cast a second time here, giving the same reference already held in clRow.
      return new RowBottomSheetNearestBinding((ConstraintLayout) rootView, clRow, crSecond, cv, iv,
          tvName, tvSite);
    }
    // Builds the message from the resource name, for example one ending in id/tvSite, before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
