/*
 * Wraps the support-screen view tree in typed fields. The inflate overloads inflate the layout and
 * call bind on the root. bind searches for the contact list, then the toolbar, then the
 * introduction text. It stops at the first absent view, and builds the instance only when all
 * three are found. After that the final fields hold the same views for the binding's lifetime.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * Holds typed references to the activity_support layout: the introduction text, the contact list
 * and the nested toolbar binding. bind sets every field or throws.
 */
public final class ActivitySupportBinding implements ViewBinding {
  /**
   * Given out by getRoot. The cast to LinearLayout in bind throws ClassCastException for any other
   * root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSupport;

  /**
   * Created by ToolbarBinding.bind from the child view with the toolbar ID.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvSupport;

  private ActivitySupportBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSupport,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvSupport) {
    this.rootView = rootView;
    this.rvSupport = rvSupport;
    this.toolbar = toolbar;
    this.tvSupport = tvSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent contributes only layout params. Attachment happens
    // through addView, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break from this block jumps to the throw with id set to the view just searched for. For
    // example, with rvSupport missing, id is R.id.rvSupport, and neither the toolbar nor tvSupport
    // is looked up.
    missingId: {
      id = R.id.rvSupport;
      RecyclerView rvSupport = ViewBindings.findChildViewById(rootView, id);
      if (rvSupport == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound between the two other lookups, so an error from ToolbarBinding.bind
      // comes before any check on tvSupport.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvSupport;
      TextView tvSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      return new ActivitySupportBinding((LinearLayout) rootView, rvSupport, binding_toolbar,
          tvSupport);
    }
    // getResourceName gives the full package:type/name form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
