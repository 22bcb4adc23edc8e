/*
 * Binds the row_bottom_sheet layout, rooted in a RelativeLayout, to two ImageView and two TextView
 * fields. inflate creates the layout, optionally attaches it to a parent, and passes the root to
 * bind. bind looks up iv, iv_check, tv_dial and tvName in turn and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * The private constructor makes bind the only way to get an instance, so the four fields are
 * always the views bind located.
 */
public final class RowBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDial;

  @NonNull
  public final TextView tvName;

  private RowBottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView ivCheck, @NonNull TextView tvDial, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivCheck = ivCheck;
    this.tvDial = tvDial;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the layout_ attributes on the root element are not applied by the inflater.
   */
  @NonNull
  public static RowBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this row's root instead of parent; attaching, if requested, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that the error path after the block can report it.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_dial;
      TextView tvDial = ViewBindings.findChildViewById(rootView, id);
      if (tvDial == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new RowBottomSheetBinding((RelativeLayout) rootView, iv, ivCheck, tvDial, tvName);
    }
    // getResourceName yields a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
