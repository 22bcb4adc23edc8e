/*
 * Holds typed references to the toolbar layout's views: the Toolbar root, left and right icons, a
 * page title and two ripple wrappers. The inflate overloads inflate the layout without attaching
 * it, add the root to the parent on request, then call bind. bind finds all five children and
 * builds the holder, and it can also wrap a toolbar view inflated elsewhere.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalsatra.goparking.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final MaterialRippleLayout rippleLeft;

  @NonNull
  public final MaterialRippleLayout rippleRight;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView leftIcon,
      @NonNull TextView pageTitle, @NonNull ImageView rightIcon,
      @NonNull MaterialRippleLayout rippleLeft, @NonNull MaterialRippleLayout rippleRight) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.pageTitle = pageTitle;
    this.rightIcon = rightIcon;
    this.rippleLeft = rippleLeft;
    this.rippleRight = rippleRight;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here so inflate returns the Toolbar itself. A true value would make
    // inflate return the parent, and bind would then receive the wrong root.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both leftIcon and ripple_right are absent, only
      // leftIcon is reported.
      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.ripple_left;
      MaterialRippleLayout rippleLeft = ViewBindings.findChildViewById(rootView, id);
      if (rippleLeft == null) {
        break missingId;
      }

      id = R.id.ripple_right;
      MaterialRippleLayout rippleRight = ViewBindings.findChildViewById(rootView, id);
      if (rippleRight == null) {
        break missingId;
      }

      // The root must be a Toolbar; otherwise this cast throws ClassCastException even when every
      // child was found.
      return new ToolbarBinding((Toolbar) rootView, leftIcon, pageTitle, rightIcon, rippleLeft,
          rippleRight);
    }
    // id holds whichever lookup broke out of the block, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
