/*
 * Wraps the full-screen code view tree, whose root is a FrameLayout holding one image. bind makes
 * a single lookup, so the only ID that can ever appear in its exception is iv_qr_full. Both
 * inflate overloads inflate the layout and pass the root to bind.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * Holds typed references to the activity_q_r_full_screen layout: the full-screen code image inside
 * a clickable root. bind sets every field or throws.
 */
public final class ActivityQRFullScreenBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the LinearLayout roots of the other screens. bind casts to it, so
   * any other root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivQrFull;

  private ActivityQRFullScreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivQrFull) {
    this.rootView = rootView;
    this.ivQrFull = ivQrFull;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQRFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQRFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but leaves attaching to addView. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_q_r_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQRFullScreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // With a single lookup, a break here always means iv_qr_full was absent.
    missingId: {
      id = R.id.iv_qr_full;
      ImageView ivQrFull = ViewBindings.findChildViewById(rootView, id);
      if (ivQrFull == null) {
        break missingId;
      }

      return new ActivityQRFullScreenBinding((FrameLayout) rootView, ivQrFull);
    }
    // Converts the ID to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
