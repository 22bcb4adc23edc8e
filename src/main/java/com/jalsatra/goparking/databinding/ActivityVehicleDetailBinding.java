/*
 * Gives typed access to the activity_vehicle_detail views: a delete button, two text fields and a
 * nested toolbar binding. Both inflate overloads end in bind. bind looks up four IDs in order,
 * wraps the toolbar view with ToolbarBinding and constructs the binding only when none is missing.
 * At the first absent view it throws a NullPointerException carrying that view's resource name.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds typed references to the activity_vehicle_detail layout: the read-only vehicle fields and
 * the delete button. bind sets every field or throws.
 */
public final class ActivityVehicleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnDelete;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etPlate;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private; every instance comes from bind with all four views found.
   */
  private ActivityVehicleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnDelete, @NonNull EditText etDescription, @NonNull EditText etPlate,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.etDescription = etDescription;
    this.etPlate = etPlate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_vehicle_detail, parent, false);
    // Adding to parent before bind means a bind failure still leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // id is reassigned before each lookup so that, on break, it names exactly the view that was
    // null.
    missingId: {
      id = R.id.btn_delete;
      FancyButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_plate;
      EditText etPlate = ViewBindings.findChildViewById(rootView, id);
      if (etPlate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Casting after all lookups means a root of another type fails here with ClassCastException.
      return new ActivityVehicleDetailBinding((LinearLayout) rootView, btnDelete, etDescription,
          etPlate, binding_toolbar);
    }
    // With btn_delete missing, for example, the message ends in id/btn_delete and the later IDs
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
