/*
 * Gives typed access to the activity_pay_scan layout. Unlike the other layouts in this package,
 * its root is a LinearLayout. inflate builds the tree and passes its root to bind. bind looks up a
 * FrameLayout, two ImageViews and a toolbar wrapped as a ToolbarBinding. It either returns a
 * binding holding them or throws a NullPointerException naming the first missing ID.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class ActivityPayScanBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which is also the narrowed return type of getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fmContainer;

  @NonNull
  public final ImageView ivFocus;

  @NonNull
  public final ImageView mScanner;

  /**
   * Holds a nested binding rather than a View; the toolbar's views are reached through its fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityPayScanBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fmContainer, @NonNull ImageView ivFocus, @NonNull ImageView mScanner,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fmContainer = fmContainer;
    this.ivFocus = ivFocus;
    this.mScanner = mScanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own root, not the parent.
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_pay_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayScanBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break skips the return and reaches the error code with id set to the ID that failed.
    missingId: {
      id = R.id.fm_container;
      FrameLayout fmContainer = ViewBindings.findChildViewById(rootView, id);
      if (fmContainer == null) {
        break missingId;
      }

      id = R.id.ivFocus;
      ImageView ivFocus = ViewBindings.findChildViewById(rootView, id);
      if (ivFocus == null) {
        break missingId;
      }

      id = R.id.mScanner;
      ImageView mScanner = ViewBindings.findChildViewById(rootView, id);
      if (mScanner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // An exception from ToolbarBinding.bind is not caught here and propagates unchanged.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Throws ClassCastException if the root is not a LinearLayout, even when all four lookups
      // succeeded.
      return new ActivityPayScanBinding((LinearLayout) rootView, fmContainer, ivFocus, mScanner,
          binding_toolbar);
    }
    // A missing mScanner, for example, yields a message ending in ":id/mScanner", and the toolbar
    // is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
