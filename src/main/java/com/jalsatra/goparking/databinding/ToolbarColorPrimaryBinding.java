/*
 * Holds typed references to the views of the toolbar_color_primary layout, with the same five
 * children and Toolbar root as the plain toolbar holder. Inflation always goes through bind: the
 * layout is inflated unattached, added to the parent only on request, then each child is looked up
 * and the holder is built. Calling bind directly wraps a view that is already inflated.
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

public final class ToolbarColorPrimaryBinding implements ViewBinding {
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

  private ToolbarColorPrimaryBinding(@NonNull Toolbar rootView, @NonNull ImageView leftIcon,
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
  public static ToolbarColorPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarColorPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the result is the Toolbar root, not the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.toolbar_color_primary, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarColorPrimaryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Children are checked in this order: left icon, title, right icon, then the two ripples.
      // The first null one is the one reported.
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

      // Casting the root to Toolbar requires the layout's root element to be a Toolbar.
      return new ToolbarColorPrimaryBinding((Toolbar) rootView, leftIcon, pageTitle, rightIcon,
          rippleLeft, rippleRight);
    }
    // For a missing right icon, id is R.id.rightIcon here and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
