/*
 * Wraps the about-screen view tree in typed fields. Both inflate overloads end in bind, and a
 * caller may also call bind on a view it already has. bind looks up each child by ID in a fixed
 * order and builds the instance only once all of them are found. The instance holds no other
 * state, and its final fields do not change after construction.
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
 * Holds typed references to the activity_about layout: the introduction and version texts, the
 * social links list and the nested toolbar binding. bind sets every field or throws.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Returned through getRoot. bind casts the passed view to LinearLayout, so a root of any other
   * type throws ClassCastException after the lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAbout;

  /**
   * A binding for the included toolbar, built from the child view with the toolbar ID rather than
   * held as a plain view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAbout,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvAbout, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.rvAbout = rvAbout;
    this.toolbar = toolbar;
    this.tvAbout = tvAbout;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the root still gets layout params
    // from parent; addView then attaches it. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break out of this block skips the constructor and reaches the throw below, with id holding
    // the lookup that failed. For example, if rvAbout is found but the toolbar is not, id is
    // R.id.toolbar and the message names that resource.
    missingId: {
      id = R.id.rvAbout;
      RecyclerView rvAbout = ViewBindings.findChildViewById(rootView, id);
      if (rvAbout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound here, before tvAbout and tvVersion are looked up. An exception from
      // ToolbarBinding.bind therefore surfaces ahead of any later missing view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAbout;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, rvAbout, binding_toolbar, tvAbout,
          tvVersion);
    }
    // getResourceName gives the full package:type/name form of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
