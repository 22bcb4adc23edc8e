/*
 * Gives typed, non-null access to the views of the activity_nearest layout, whose root is a
 * ConstraintLayout. inflate builds the tree from R.layout.activity_nearest and passes its root to
 * bind. bind resolves twenty-four children by ID and wraps the toolbar child in its own
 * ToolbarBinding. It then either returns one binding holding them all or throws a
 * NullPointerException naming the first missing ID. The root is stored twice, privately as
 * rootView for getRoot and publicly as rootViewNearest, and both fields refer to the same object.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityNearestBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as ConstraintLayout; bind fills it by casting the view it was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a LottieAnimationView from the Lottie library. If the view with this ID is another
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LottieAnimationView animationViewNoParking;

  @NonNull
  public final ImageButton btnCurrentLocation;

  @NonNull
  public final FancyButton btnGetDirection;

  @NonNull
  public final FancyButton btnParkingManually;

  @NonNull
  public final FancyButton btnScanTicket;

  @NonNull
  public final ConstraintLayout crMap;

  @NonNull
  public final ConstraintLayout crParkingCard;

  @NonNull
  public final ConstraintLayout crTop;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RelativeLayout layoutManuallyParking;

  @NonNull
  public final RelativeLayout layoutRefresh;

  @NonNull
  public final LinearLayout lnButton;

  /**
   * Same object as rootView, not a separate child: bind sets it by casting the root instead of by
   * ID lookup, so it can never be the view an error message names.
   */
  @NonNull
  public final ConstraintLayout rootViewNearest;

  @NonNull
  public final TextView textView3;

  /**
   * Holds a nested binding rather than a View, so the toolbar's own views are reached through this
   * object's fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvLotAvailable;

  @NonNull
  public final TextView tvLotAvailableTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoParking;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvType;

  /**
   * Held as a plain View, so bind accepts any view class under vw_1 and no cast can fail for it.
   */
  @NonNull
  public final View vw1;

  /**
   * Parameter order must match the call at the end of bind. With seven TextView and five
   * ConstraintLayout parameters, swapping two of the same type would still compile and silently
   * mix up fields.
   */
  private ActivityNearestBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull LottieAnimationView animationViewNoParking,
      @NonNull ImageButton btnCurrentLocation, @NonNull FancyButton btnGetDirection,
      @NonNull FancyButton btnParkingManually, @NonNull FancyButton btnScanTicket,
      @NonNull ConstraintLayout crMap, @NonNull ConstraintLayout crParkingCard,
      @NonNull ConstraintLayout crTop, @NonNull ImageView ivLocation, @NonNull ImageView ivRight,
      @NonNull ImageView ivType, @NonNull RelativeLayout layoutManuallyParking,
      @NonNull RelativeLayout layoutRefresh, @NonNull LinearLayout lnButton,
      @NonNull ConstraintLayout rootViewNearest, @NonNull TextView textView3,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvLotAvailable,
      @NonNull TextView tvLotAvailableTitle, @NonNull TextView tvName,
      @NonNull TextView tvNoParking, @NonNull TextView tvSite, @NonNull TextView tvType,
      @NonNull View vw1) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.animationViewNoParking = animationViewNoParking;
    this.btnCurrentLocation = btnCurrentLocation;
    this.btnGetDirection = btnGetDirection;
    this.btnParkingManually = btnParkingManually;
    this.btnScanTicket = btnScanTicket;
    this.crMap = crMap;
    this.crParkingCard = crParkingCard;
    this.crTop = crTop;
    this.ivLocation = ivLocation;
    this.ivRight = ivRight;
    this.ivType = ivType;
    this.layoutManuallyParking = layoutManuallyParking;
    this.layoutRefresh = layoutRefresh;
    this.lnButton = lnButton;
    this.rootViewNearest = rootViewNearest;
    this.textView3 = textView3;
    this.toolbar = toolbar;
    this.tvLotAvailable = tvLotAvailable;
    this.tvLotAvailableTitle = tvLotAvailableTitle;
    this.tvName = tvName;
    this.tvNoParking = tvNoParking;
    this.tvSite = tvSite;
    this.tvType = tvType;
    this.vw1 = vw1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root stays detached and ignores parent-derived layout params; the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here because inflate(..., true) would return the parent rather than
    // the layout's root, which bind must receive. Passing parent still gives the root matching
    // layout params.
    View root = inflater.inflate(R.layout.activity_nearest, parent, false);
    // attachToParent true requires a non-null parent; otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNearestBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return and lands on the error code below, with id holding
    // the ID that failed.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.animation_view_no_parking;
      LottieAnimationView animationViewNoParking = ViewBindings.findChildViewById(rootView, id);
      if (animationViewNoParking == null) {
        break missingId;
      }

      id = R.id.btnCurrentLocation;
      ImageButton btnCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrentLocation == null) {
        break missingId;
      }

      id = R.id.btnGetDirection;
      FancyButton btnGetDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnGetDirection == null) {
        break missingId;
      }

      id = R.id.btnParkingManually;
      FancyButton btnParkingManually = ViewBindings.findChildViewById(rootView, id);
      if (btnParkingManually == null) {
        break missingId;
      }

      id = R.id.btnScanTicket;
      FancyButton btnScanTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnScanTicket == null) {
        break missingId;
      }

      id = R.id.crMap;
      ConstraintLayout crMap = ViewBindings.findChildViewById(rootView, id);
      if (crMap == null) {
        break missingId;
      }

      id = R.id.crParkingCard;
      ConstraintLayout crParkingCard = ViewBindings.findChildViewById(rootView, id);
      if (crParkingCard == null) {
        break missingId;
      }

      id = R.id.crTop;
      ConstraintLayout crTop = ViewBindings.findChildViewById(rootView, id);
      if (crTop == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.layoutManuallyParking;
      RelativeLayout layoutManuallyParking = ViewBindings.findChildViewById(rootView, id);
      if (layoutManuallyParking == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      RelativeLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.ln_button;
      LinearLayout lnButton = ViewBindings.findChildViewById(rootView, id);
      if (lnButton == null) {
        break missingId;
      }

      // No lookup here, so id keeps the ln_button value. That is harmless because id is
      // overwritten before the next possible break.
      ConstraintLayout rootViewNearest = (ConstraintLayout) rootView;

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View, then handed to ToolbarBinding.bind. A missing toolbar ID breaks
      // out like any other lookup.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nothing here catches an exception thrown by ToolbarBinding.bind, so it propagates directly
      // rather than through the missingId path below.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvLotAvailable;
      TextView tvLotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvLotAvailable == null) {
        break missingId;
      }

      id = R.id.tvLotAvailableTitle;
      TextView tvLotAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLotAvailableTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoParking;
      TextView tvNoParking = ViewBindings.findChildViewById(rootView, id);
      if (tvNoParking == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vw_1;
      View vw1 = ViewBindings.findChildViewById(rootView, id);
      if (vw1 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root class throws
      // ClassCastException here even though every lookup passed.
      return new ActivityNearestBinding((ConstraintLayout) rootView, animationView,
          animationViewNoParking, btnCurrentLocation, btnGetDirection, btnParkingManually,
          btnScanTicket, crMap, crParkingCard, crTop, ivLocation, ivRight, ivType,
          layoutManuallyParking, layoutRefresh, lnButton, rootViewNearest, textView3,
          binding_toolbar, tvLotAvailable, tvLotAvailableTitle, tvName, tvNoParking, tvSite, tvType,
          vw1);
    }
    // Lookups stop at the first miss. For example, if tvSite is the first missing view, id holds
    // R.id.tvSite, the message ends in ":id/tvSite", and tvType and vw_1 are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
