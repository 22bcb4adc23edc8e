/*
 * Binds the activity_home_parking_info layout to typed view fields, including a nested binding for
 * the included toolbar. The two inflate methods end in bind, which checks thirty-one required ids
 * in a fixed order and throws a NullPointerException naming the first absent one. The toolbar is
 * the one entry held as another binding object rather than as a raw view. The root is cast to
 * ConstraintLayout only after every lookup succeeds, so a missing id is reported before a wrong
 * root type.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The root is kept only in rootView. Every public field is a descendant found by id, and none of
 * them aliases the root.
 */
public final class ActivityHomeParkingInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnPayNow;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ConstraintLayout crPayment;

  @NonNull
  public final ConstraintLayout crPromotion;

  @NonNull
  public final CardView cvPayment;

  @NonNull
  public final CardView cvPromotion;

  /**
   * This holds the binding of the included layout rather than its View, so widgets inside the
   * toolbar are reached through this object's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvEndTIme;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvPlate;

  @NonNull
  public final TextView tvPlateTitle;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final TextView tvPromotionTitle;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRateTitle;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvSiteTitle;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeTitle;

  @NonNull
  public final TextView tvZone;

  @NonNull
  public final TextView tvZoneTitle;

  /**
   * vw3 through vw8 are typed only as View, so nothing beyond View methods is available on them
   * without a cast.
   */
  @NonNull
  public final View vw3;

  @NonNull
  public final View vw4;

  @NonNull
  public final View vw5;

  @NonNull
  public final View vw6;

  @NonNull
  public final View vw8;

  /**
   * The constructor takes the finished ToolbarBinding, not the raw toolbar view, so bind must
   * build that binding before calling it.
   */
  private ActivityHomeParkingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnPayNow, @NonNull CardView cardView2, @NonNull CardView cardView3,
      @NonNull ConstraintLayout crPayment, @NonNull ConstraintLayout crPromotion,
      @NonNull CardView cvPayment, @NonNull CardView cvPromotion, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountTitle, @NonNull TextView tvEndTIme,
      @NonNull TextView tvEndTimeTitle, @NonNull TextView tvPayment,
      @NonNull TextView tvPaymentTitle, @NonNull TextView tvPlate, @NonNull TextView tvPlateTitle,
      @NonNull TextView tvPromotion, @NonNull TextView tvPromotionTitle, @NonNull TextView tvRate,
      @NonNull TextView tvRateTitle, @NonNull TextView tvSite, @NonNull TextView tvSiteTitle,
      @NonNull TextView tvStartTime, @NonNull TextView tvStartTimeTitle, @NonNull TextView tvZone,
      @NonNull TextView tvZoneTitle, @NonNull View vw3, @NonNull View vw4, @NonNull View vw5,
      @NonNull View vw6, @NonNull View vw8) {
    this.rootView = rootView;
    this.btnPayNow = btnPayNow;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.crPayment = crPayment;
    this.crPromotion = crPromotion;
    this.cvPayment = cvPayment;
    this.cvPromotion = cvPromotion;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvAmountTitle = tvAmountTitle;
    this.tvEndTIme = tvEndTIme;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvPayment = tvPayment;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPlate = tvPlate;
    this.tvPlateTitle = tvPlateTitle;
    this.tvPromotion = tvPromotion;
    this.tvPromotionTitle = tvPromotionTitle;
    this.tvRate = tvRate;
    this.tvRateTitle = tvRateTitle;
    this.tvSite = tvSite;
    this.tvSiteTitle = tvSiteTitle;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvZone = tvZone;
    this.tvZoneTitle = tvZoneTitle;
    this.vw3 = vw3;
    this.vw4 = vw4;
    this.vw5 = vw5;
    this.vw6 = vw6;
    this.vw8 = vw8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as the three-argument form with no parent and no attachment, so the returned
   * root is left detached.
   */
  @NonNull
  public static ActivityHomeParkingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeParkingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that bind always gets the layout's own root and not
    // parent. parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_home_parking_info, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeParkingInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup records its id and breaks past the return to the throw at the end, so
    // only the first absent id in this order is ever reported.
    missingId: {
      // There is no root cast at the start, unlike a layout that binds its root as a field. The
      // first step is already a child lookup.
      id = R.id.btnPayNow;
      FancyButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.crPayment;
      ConstraintLayout crPayment = ViewBindings.findChildViewById(rootView, id);
      if (crPayment == null) {
        break missingId;
      }

      id = R.id.crPromotion;
      ConstraintLayout crPromotion = ViewBindings.findChildViewById(rootView, id);
      if (crPromotion == null) {
        break missingId;
      }

      id = R.id.cvPayment;
      CardView cvPayment = ViewBindings.findChildViewById(rootView, id);
      if (cvPayment == null) {
        break missingId;
      }

      id = R.id.cvPromotion;
      CardView cvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (cvPromotion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and checked for null here, so a missing include is
      // reported under the id toolbar like any other view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything raised inside ToolbarBinding.bind
      // surfaces before tvAmount and the later ids are checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // Label views use snake_case ids such as tv_amount_title, while value views use camelCase
      // ids such as tvAmount. Both map to camelCase fields, for example tvAmountTitle.
      id = R.id.tv_amount_title;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvEndTIme;
      TextView tvEndTIme = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTIme == null) {
        break missingId;
      }

      id = R.id.tv_end_time_title;
      TextView tvEndTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tv_payment_title;
      TextView tvPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tvPlate;
      TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlate == null) {
        break missingId;
      }

      id = R.id.tv_plate_title;
      TextView tvPlateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateTitle == null) {
        break missingId;
      }

      id = R.id.tvPromotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.tv_promotion_title;
      TextView tvPromotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionTitle == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_rate_title;
      TextView tvRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRateTitle == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tv_site_title;
      TextView tvSiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteTitle == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_title;
      TextView tvStartTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvZone;
      TextView tvZone = ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      id = R.id.tv_zone_title;
      TextView tvZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneTitle == null) {
        break missingId;
      }

      // The ids vw_3 through vw_8 become vw3 to vw8, dropping the underscore in the Java names.
      id = R.id.vw_3;
      View vw3 = ViewBindings.findChildViewById(rootView, id);
      if (vw3 == null) {
        break missingId;
      }

      id = R.id.vw_4;
      View vw4 = ViewBindings.findChildViewById(rootView, id);
      if (vw4 == null) {
        break missingId;
      }

      id = R.id.vw_5;
      View vw5 = ViewBindings.findChildViewById(rootView, id);
      if (vw5 == null) {
        break missingId;
      }

      id = R.id.vw_6;
      View vw6 = ViewBindings.findChildViewById(rootView, id);
      if (vw6 == null) {
        break missingId;
      }

      id = R.id.vw_8;
      View vw8 = ViewBindings.findChildViewById(rootView, id);
      if (vw8 == null) {
        break missingId;
      }

      // This is reached only after all thirty-one lookups succeed. The ConstraintLayout cast here
      // throws ClassCastException if the root is some other type.
      return new ActivityHomeParkingInfoBinding((ConstraintLayout) rootView, btnPayNow, cardView2,
          cardView3, crPayment, crPromotion, cvPayment, cvPromotion, binding_toolbar, tvAmount,
          tvAmountTitle, tvEndTIme, tvEndTimeTitle, tvPayment, tvPaymentTitle, tvPlate,
          tvPlateTitle, tvPromotion, tvPromotionTitle, tvRate, tvRateTitle, tvSite, tvSiteTitle,
          tvStartTime, tvStartTimeTitle, tvZone, tvZoneTitle, vw3, vw4, vw5, vw6, vw8);
    }
    // id still holds the value set just before the failing lookup. A missing btnPayNow, for
    // example, gives a message ending in com.jalsatra.goparking:id/btnPayNow.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding that has a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
