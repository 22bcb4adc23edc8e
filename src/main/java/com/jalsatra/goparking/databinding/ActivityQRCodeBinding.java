/*
 * Wraps the code-screen view tree in typed fields. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up the image, then the toolbar, then the text view named tv,
 * stopping at the first one that is absent. Only when all three are found does it build the
 * instance, whose final fields then stay fixed.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * Holds typed references to the activity_q_r_code layout, shared by the entry and exit code
 * screens: the code image, its label and the nested toolbar binding. bind sets every field or
 * throws.
 */
public final class ActivityQRCodeBinding implements ViewBinding {
  /**
   * Reached through getRoot as a LinearLayout. bind casts to that type, so a different root type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQr;

  /**
   * Wraps the included toolbar. It is created inside bind from the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The TextView found under R.id.tv.
   */
  @NonNull
  public final TextView tv;

  private ActivityQRCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tv) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.toolbar = toolbar;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQRCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQRCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so parent only supplies layout params. The explicit addView then
    // attaches the root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_q_r_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQRCodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Any break lands on the throw after this block, with id naming the view that was not found.
    // For example, if iv_qr and the toolbar exist but tv does not, id is R.id.tv.
    missingId: {
      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the toolbar happens before tv is searched for, so an exception from
      // ToolbarBinding.bind takes precedence over a missing tv.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ActivityQRCodeBinding((LinearLayout) rootView, ivQr, binding_toolbar, tv);
    }
    // Resolves the failing ID to its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
