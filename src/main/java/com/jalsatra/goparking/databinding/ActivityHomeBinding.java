/*
 * Binds the activity_home layout to typed, non-null view fields, so callers can reach each widget
 * without doing their own id lookups. Both inflate methods end in bind, and a caller that already
 * has a root view can pass it to bind directly. bind resolves twenty-one child ids in a fixed
 * order and builds the object only when every lookup succeeds. Otherwise it throws a
 * NullPointerException that names the first absent id. The root must be a ConstraintLayout, and
 * all fields are final, so a binding never changes after construction.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsatra.goparking.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private, so every field has passed a
 * null check.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a child lookup. bind fills it by casting the root itself, so it is the same
   * instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout activityMainInference;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout crNoActiveParking;

  @NonNull
  public final CardView cv;

  @NonNull
  public final LinearLayout cvWallet;

  @NonNull
  public final ImageView ivNoActiveParking;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rvActiveParking;

  @NonNull
  public final RecyclerView rvMonthlyPass;

  @NonNull
  public final SwipeRefreshLayout srlActiveParking;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvActiveParking;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvMonthlyPass;

  @NonNull
  public final TextView tvNearest;

  @NonNull
  public final TextView tvNoActiveParking;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvWallet;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final View vw;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityMainInference, @NonNull CardView cardView2,
      @NonNull ConstraintLayout crNoActiveParking, @NonNull CardView cv,
      @NonNull LinearLayout cvWallet, @NonNull ImageView ivNoActiveParking,
      @NonNull CircleImageView ivProfile, @NonNull ImageView ivTop,
      @NonNull RecyclerView rvActiveParking, @NonNull RecyclerView rvMonthlyPass,
      @NonNull SwipeRefreshLayout srlActiveParking, @NonNull TabLayout tabLayout,
      @NonNull TextView tvActiveParking, @NonNull TextView tvHistory,
      @NonNull TextView tvMonthlyPass, @NonNull TextView tvNearest,
      @NonNull TextView tvNoActiveParking, @NonNull TextView tvPromotion,
      @NonNull TextView tvStore, @NonNull TextView tvWallet, @NonNull ViewPager viewpager,
      @NonNull View vw) {
    this.rootView = rootView;
    this.activityMainInference = activityMainInference;
    this.cardView2 = cardView2;
    this.crNoActiveParking = crNoActiveParking;
    this.cv = cv;
    this.cvWallet = cvWallet;
    this.ivNoActiveParking = ivNoActiveParking;
    this.ivProfile = ivProfile;
    this.ivTop = ivTop;
    this.rvActiveParking = rvActiveParking;
    this.rvMonthlyPass = rvMonthlyPass;
    this.srlActiveParking = srlActiveParking;
    this.tabLayout = tabLayout;
    this.tvActiveParking = tvActiveParking;
    this.tvHistory = tvHistory;
    this.tvMonthlyPass = tvMonthlyPass;
    this.tvNearest = tvNearest;
    this.tvNoActiveParking = tvNoActiveParking;
    this.tvPromotion = tvPromotion;
    this.tvStore = tvStore;
    this.tvWallet = tvWallet;
    this.viewpager = viewpager;
    this.vw = vw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params derived from a parent and is left detached for
   * the caller to place.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from
    // parent without adding the view. Attachment is done below instead, so bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup sets id first and then breaks out of this block, which skips the return
    // and falls through to the throw. Because the order is fixed, if both tvStore and vw were
    // absent, the error would name tvStore.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child id
      // is checked.
      ConstraintLayout activityMainInference = (ConstraintLayout) rootView;

      id = R.id.cardView2;
      // findChildViewById searches below the root and returns null when no view has the id. The
      // generic result is cast on assignment, so a view of the wrong class fails with
      // ClassCastException instead of being reported as missing.
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.crNoActiveParking;
      ConstraintLayout crNoActiveParking = ViewBindings.findChildViewById(rootView, id);
      if (crNoActiveParking == null) {
        break missingId;
      }

      id = R.id.cv;
      CardView cv = ViewBindings.findChildViewById(rootView, id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.cvWallet;
      LinearLayout cvWallet = ViewBindings.findChildViewById(rootView, id);
      if (cvWallet == null) {
        break missingId;
      }

      // Snake_case XML ids such as iv_no_active_parking map to camelCase locals and fields.
      id = R.id.iv_no_active_parking;
      ImageView ivNoActiveParking = ViewBindings.findChildViewById(rootView, id);
      if (ivNoActiveParking == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.rvActiveParking;
      RecyclerView rvActiveParking = ViewBindings.findChildViewById(rootView, id);
      if (rvActiveParking == null) {
        break missingId;
      }

      id = R.id.rvMonthlyPass;
      RecyclerView rvMonthlyPass = ViewBindings.findChildViewById(rootView, id);
      if (rvMonthlyPass == null) {
        break missingId;
      }

      id = R.id.srlActiveParking;
      SwipeRefreshLayout srlActiveParking = ViewBindings.findChildViewById(rootView, id);
      if (srlActiveParking == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvActiveParking;
      TextView tvActiveParking = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveParking == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvMonthlyPass;
      TextView tvMonthlyPass = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPass == null) {
        break missingId;
      }

      id = R.id.tvNearest;
      TextView tvNearest = ViewBindings.findChildViewById(rootView, id);
      if (tvNearest == null) {
        break missingId;
      }

      id = R.id.tvNoActiveParking;
      TextView tvNoActiveParking = ViewBindings.findChildViewById(rootView, id);
      if (tvNoActiveParking == null) {
        break missingId;
      }

      id = R.id.tvPromotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tvStore;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tvWallet;
      TextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.vw;
      View vw = ViewBindings.findChildViewById(rootView, id);
      if (vw == null) {
        break missingId;
      }

      // This is reached only when all twenty-one lookups returned views. The root is passed twice,
      // as rootView and as activityMainInference.
      return new ActivityHomeBinding((ConstraintLayout) rootView, activityMainInference, cardView2,
          crNoActiveParking, cv, cvWallet, ivNoActiveParking, ivProfile, ivTop, rvActiveParking,
          rvMonthlyPass, srlActiveParking, tabLayout, tvActiveParking, tvHistory, tvMonthlyPass,
          tvNearest, tvNoActiveParking, tvPromotion, tvStore, tvWallet, viewpager, vw);
    }
    // This runs only after a break, while id holds the first missing id. getResourceName gives the
    // package:type/entry form, so a missing cv yields a message ending in
    // com.jalsatra.goparking:id/cv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
