/*
 * Binds the row_history layout to eight fields: a CardView, the root itself as clRow, and six
 * TextViews. inflate builds the layout, optionally attaches it to a parent, and calls bind. bind
 * looks up cardView2 first, then takes clRow from the root by cast, then looks up tv_channel,
 * tv_price, tvSite, tv_time, tvType and tvZone. The first id it cannot find ends bind with an
 * exception.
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

/**
 * Instances come only from bind, so every field refers to a view that was found.
 */
public final class RowHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * Same object as rootView and getRoot(), not a child of it.
   */
  @NonNull
  public final ConstraintLayout clRow;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvZone;

  private RowHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout clRow, @NonNull TextView tvChannel, @NonNull TextView tvPrice,
      @NonNull TextView tvSite, @NonNull TextView tvTime, @NonNull TextView tvType,
      @NonNull TextView tvZone) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.clRow = clRow;
    this.tvChannel = tvChannel;
    this.tvPrice = tvPrice;
    this.tvSite = tvSite;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvZone = tvZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes are not applied.
   */
  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the result is the row root rather than parent. If
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.row_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHistoryBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched, so the error path after the block knows which view
    // was missing.
    int id;
    missingId: {
      // cardView2 is checked before the root cast. A layout missing cardView2 is reported as a
      // missing id even when its root type is also wrong.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      // A cast with no lookup and no change to id, since findChildViewById searches only beneath
      // the root. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // text view is checked.
      ConstraintLayout clRow = (ConstraintLayout) rootView;

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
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

      id = R.id.tvZone;
      TextView tvZone = ViewBindings.findChildViewById(rootView, id);
      if (tvZone == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new RowHistoryBinding((ConstraintLayout) rootView, cardView2, clRow, tvChannel,
          tvPrice, tvSite, tvTime, tvType, tvZone);
    }
    // Converts the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
