/*
 * Binds the views of the row_active_parking layout to typed fields, so callers reach them without
 * doing their own lookups. Callers get an instance from inflate, which builds the layout and hands
 * its root to bind, or call bind directly on a view already inflated from that layout. bind looks
 * up eighteen child views by resource id in a fixed order and passes them, with the root, to the
 * private constructor. The first view it cannot find stops the sequence with an exception that
 * names its id. The instance holds only final references, set once at bind time.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Because the constructor is private, every instance comes from bind, so each public field points
 * at a view that bind actually found and none is null.
 */
public final class RowActiveParkingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnPayTicket;

  @NonNull
  public final FancyButton btnPayTicketOffstreet;

  @NonNull
  public final FancyButton btnVehicle;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final Chronometer chrono;

  @NonNull
  public final CardView cvType;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout lnButton;

  @NonNull
  public final LinearLayout lnButtonOffstreet;

  @NonNull
  public final LinearLayout lnLoc;

  @NonNull
  public final LinearLayout lnPlate;

  @NonNull
  public final LinearLayout lnStartDate;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPlate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Only stores references; all checks happened in bind before this is reached.
   */
  private RowActiveParkingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnPayTicket, @NonNull FancyButton btnPayTicketOffstreet,
      @NonNull FancyButton btnVehicle, @NonNull CardView cardView2, @NonNull Chronometer chrono,
      @NonNull CardView cvType, @NonNull ImageView imageView2, @NonNull LinearLayout lnButton,
      @NonNull LinearLayout lnButtonOffstreet, @NonNull LinearLayout lnLoc,
      @NonNull LinearLayout lnPlate, @NonNull LinearLayout lnStartDate,
      @NonNull TextView tvExpired, @NonNull TextView tvLocation, @NonNull TextView tvPlate,
      @NonNull TextView tvStartDate, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnPayTicket = btnPayTicket;
    this.btnPayTicketOffstreet = btnPayTicketOffstreet;
    this.btnVehicle = btnVehicle;
    this.cardView2 = cardView2;
    this.chrono = chrono;
    this.cvType = cvType;
    this.imageView2 = imageView2;
    this.lnButton = lnButton;
    this.lnButtonOffstreet = lnButtonOffstreet;
    this.lnLoc = lnLoc;
    this.lnPlate = lnPlate;
    this.lnStartDate = lnStartDate;
    this.tvExpired = tvExpired;
    this.tvLocation = tvLocation;
    this.tvPlate = tvPlate;
    this.tvStartDate = tvStartDate;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  /**
   * Returns the same view that was passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build LayoutParams for the root, so the layout_
   * attributes on the root element are dropped. A container the view is later added to supplies
   * default params instead.
   */
  @NonNull
  public static RowActiveParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater turn the root's layout_ attributes into matching
   * LayoutParams. When attachToParent is true, parent must be non-null, because the root is then
   * added to it directly.
   */
  @NonNull
  public static RowActiveParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always passed as false so that this call returns the row root itself. With
    // true, LayoutInflater would return the parent, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.row_active_parking, parent, false);
    // addView appends the root as the parent's last child and keeps the LayoutParams built during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a row_active_parking layout. The lookups search below this view, and the
   * final step casts the view itself to ConstraintLayout.
   */
  @NonNull
  public static RowActiveParkingBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found, and
    // the code after the block reports that id.
    int id;
    // The labelled block lets every failed lookup jump with break to one shared error path. Only
    // the successful return leaves the block without reaching that path.
    missingId: {
      // Lookups run in this order and stop at the first missing view. If both btn_vehicle and
      // tv_time were absent, only btn_vehicle is reported. The generic result is cast to the
      // local's type, so a view of another class under an id throws ClassCastException rather than
      // the missing-id error.
      id = R.id.btn_pay_ticket;
      FancyButton btnPayTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnPayTicket == null) {
        break missingId;
      }

      id = R.id.btn_pay_ticket_offstreet;
      FancyButton btnPayTicketOffstreet = ViewBindings.findChildViewById(rootView, id);
      if (btnPayTicketOffstreet == null) {
        break missingId;
      }

      id = R.id.btn_vehicle;
      FancyButton btnVehicle = ViewBindings.findChildViewById(rootView, id);
      if (btnVehicle == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.chrono;
      Chronometer chrono = ViewBindings.findChildViewById(rootView, id);
      if (chrono == null) {
        break missingId;
      }

      id = R.id.cv_type;
      CardView cvType = ViewBindings.findChildViewById(rootView, id);
      if (cvType == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ln_button;
      LinearLayout lnButton = ViewBindings.findChildViewById(rootView, id);
      if (lnButton == null) {
        break missingId;
      }

      id = R.id.ln_button_offstreet;
      LinearLayout lnButtonOffstreet = ViewBindings.findChildViewById(rootView, id);
      if (lnButtonOffstreet == null) {
        break missingId;
      }

      id = R.id.ln_loc;
      LinearLayout lnLoc = ViewBindings.findChildViewById(rootView, id);
      if (lnLoc == null) {
        break missingId;
      }

      id = R.id.ln_plate;
      LinearLayout lnPlate = ViewBindings.findChildViewById(rootView, id);
      if (lnPlate == null) {
        break missingId;
      }

      id = R.id.ln_start_date;
      LinearLayout lnStartDate = ViewBindings.findChildViewById(rootView, id);
      if (lnStartDate == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPlate;
      TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is cast here rather than
      // searched, so a root of another type fails with ClassCastException at this point.
      return new RowActiveParkingBinding((ConstraintLayout) rootView, btnPayTicket,
          btnPayTicketOffstreet, btnVehicle, cardView2, chrono, cvType, imageView2, lnButton,
          lnButtonOffstreet, lnLoc, lnPlate, lnStartDate, tvExpired, tvLocation, tvPlate,
          tvStartDate, tvTime, tvType);
    }
    // getResourceName gives the name in package:type/entry form, so a missing tv_time produces a
    // message ending in id/tv_time rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
