/*
 * Binds the row_vehicle layout: the ConstraintLayout root, exposed as clBase, plus a CardView, a
 * nested ConstraintLayout, an ImageView and two TextViews. inflate creates the tree and passes it
 * to bind. bind can also be called on an existing view. bind searches the children by ID in a
 * fixed order, casting the root partway through. It builds the holder only if all five children
 * exist; otherwise it throws naming the first missing one.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class RowVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * Same object as rootView: bind assigns it by casting the root, not by a search.
   */
  @NonNull
  public final ConstraintLayout clBase;

  @NonNull
  public final ConstraintLayout cr;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPlate;

  private RowVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout clBase, @NonNull ConstraintLayout cr,
      @NonNull ImageView imageView10, @NonNull TextView tvDescription, @NonNull TextView tvPlate) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.clBase = clBase;
    this.cr = cr;
    this.imageView10 = imageView10;
    this.tvDescription = tvDescription;
    this.tvPlate = tvPlate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the root unattached. addView adds it to parent only when attachToParent is
    // true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.row_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVehicleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // cardView2 is searched before the root cast, so a layout lacking it reports the missing ID
      // even when the root type is wrong.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      // The cast sits between two searches. With cardView2 present and a root that is not a
      // ConstraintLayout, bind throws ClassCastException here before cr is searched.
      ConstraintLayout clBase = (ConstraintLayout) rootView;

      id = R.id.cr;
      ConstraintLayout cr = ViewBindings.findChildViewById(rootView, id);
      if (cr == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPlate;
      TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlate == null) {
        break missingId;
      }

      // rootView and clBase are passed as separate arguments but refer to the same object.
      return new RowVehicleBinding((ConstraintLayout) rootView, cardView2, clBase, cr, imageView10,
          tvDescription, tvPlate);
    }
    // The failed ID from the search order cardView2, cr, imageView10, tv_description, tvPlate
    // becomes a resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
