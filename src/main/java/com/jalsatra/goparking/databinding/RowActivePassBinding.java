/*
 * Binds the row_active_pass layout, whose root is a LinearLayout, to six typed child fields.
 * inflate builds the layout unattached, optionally adds it to a parent, then calls bind. bind
 * finds cardView2, cl_card, iv_pass, tv_date, tv_image and tv_location in that order. It either
 * returns a filled instance or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * The private constructor means instances exist only through bind, so all six child fields are
 * non-null once construction succeeds.
 */
public final class RowActivePassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ImageView ivPass;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvLocation;

  private RowActivePassBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout clCard, @NonNull ImageView ivPass, @NonNull TextView tvDate,
      @NonNull TextView tvImage, @NonNull TextView tvLocation) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.clCard = clCard;
    this.ivPass = ivPass;
    this.tvDate = tvDate;
    this.tvImage = tvImage;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflater drops the root element's layout_ attributes.
   */
  @NonNull
  public static RowActivePassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it after
   * inflation.
   */
  @NonNull
  public static RowActivePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the row root, not parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.row_active_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActivePassBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      // If cardView2 and tv_date were both absent, the block breaks here, and only cardView2 is
      // reported.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cl_card;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.iv_pass;
      ImageView ivPass = ViewBindings.findChildViewById(rootView, id);
      if (ivPass == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_image;
      TextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is another type. It
      // is reached only after every lookup has found its view.
      return new RowActivePassBinding((LinearLayout) rootView, cardView2, clCard, ivPass, tvDate,
          tvImage, tvLocation);
    }
    // Converts the integer id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
