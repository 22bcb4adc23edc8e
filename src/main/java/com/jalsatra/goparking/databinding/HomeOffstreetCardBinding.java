/*
 * Wraps the off-street card's view tree in typed fields. Both inflate overloads inflate the card
 * and pass its root to bind. bind finds the scan button and then the how-to-use text, and builds
 * the instance only if both exist. Its checks are just these two IDs and a LinearLayout root, the
 * same checks HomeValetCardBinding makes. bind therefore cannot tell the two cards apart.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds typed references to the home_offstreet_card layout, the off-street tab on the home screen:
 * the scan button and the how-to-use link. bind sets every field or throws.
 */
public final class HomeOffstreetCardBinding implements ViewBinding {
  /**
   * Given out by getRoot. The LinearLayout cast in bind throws ClassCastException for other root
   * types.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as FancyButton. The lookup's assignment throws ClassCastException if a different view
   * class has this ID.
   */
  @NonNull
  public final FancyButton btnScanTicket;

  @NonNull
  public final TextView tvHowToUse;

  private HomeOffstreetCardBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnScanTicket, @NonNull TextView tvHowToUse) {
    this.rootView = rootView;
    this.btnScanTicket = btnScanTicket;
    this.tvHowToUse = tvHowToUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeOffstreetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the card detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeOffstreetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_offstreet_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeOffstreetCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break jumps to the throw, with id naming the view not found. If btn_scan_ticket is
    // missing, id is R.id.btn_scan_ticket and tv_how_to_use is never searched for.
    missingId: {
      id = R.id.btn_scan_ticket;
      FancyButton btnScanTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnScanTicket == null) {
        break missingId;
      }

      id = R.id.tv_how_to_use;
      TextView tvHowToUse = ViewBindings.findChildViewById(rootView, id);
      if (tvHowToUse == null) {
        break missingId;
      }

      return new HomeOffstreetCardBinding((LinearLayout) rootView, btnScanTicket, tvHowToUse);
    }
    // Resolves the failing ID to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
