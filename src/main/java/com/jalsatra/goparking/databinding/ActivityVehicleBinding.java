/*
 * Maps the activity_vehicle layout onto fields: the vehicle list, the no-vehicle panel with its
 * text, the add link and a nested toolbar binding. inflate inflates the layout and then calls
 * bind, and bind also accepts a root inflated elsewhere. bind resolves five IDs in the order
 * crNoVehicle, rvVehicle, toolbar, tvAddVehicle, tvNoActiveParking. A null from any lookup aborts
 * the rest and throws with that ID's resource name, so a binding is returned only when every field
 * is non-null.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * Holds typed references to the activity_vehicle layout: the vehicle grid, its empty-state panel
 * and the add link. bind sets every field or throws.
 */
public final class ActivityVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This panel and rvVehicle are both bound whatever their current visibility, since lookup by ID
   * does not depend on it.
   */
  @NonNull
  public final ConstraintLayout crNoVehicle;

  @NonNull
  public final RecyclerView rvVehicle;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAddVehicle;

  @NonNull
  public final TextView tvNoActiveParking;

  /**
   * Only bind calls this, with values it has already null-checked.
   */
  private ActivityVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout crNoVehicle, @NonNull RecyclerView rvVehicle,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvAddVehicle,
      @NonNull TextView tvNoActiveParking) {
    this.rootView = rootView;
    this.crNoVehicle = crNoVehicle;
    this.rvVehicle = rvVehicle;
    this.toolbar = toolbar;
    this.tvAddVehicle = tvAddVehicle;
    this.tvNoActiveParking = tvNoActiveParking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_vehicle, parent, false);
    // The layout was inflated with attachToParent false and attached afterwards, so bind receives
    // the layout root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and goes straight to building the exception.
    missingId: {
      id = R.id.cr_no_vehicle;
      ConstraintLayout crNoVehicle = ViewBindings.findChildViewById(rootView, id);
      if (crNoVehicle == null) {
        break missingId;
      }

      id = R.id.rv_vehicle;
      RecyclerView rvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rvVehicle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_add_vehicle;
      TextView tvAddVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVehicle == null) {
        break missingId;
      }

      id = R.id.tv_no_active_parking;
      TextView tvNoActiveParking = ViewBindings.findChildViewById(rootView, id);
      if (tvNoActiveParking == null) {
        break missingId;
      }

      // The root is cast only now, so a non-LinearLayout root throws ClassCastException here
      // rather than the missing-view error.
      return new ActivityVehicleBinding((LinearLayout) rootView, crNoVehicle, rvVehicle,
          binding_toolbar, tvAddVehicle, tvNoActiveParking);
    }
    // If cr_no_vehicle is absent, the message names id/cr_no_vehicle even when later views are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
