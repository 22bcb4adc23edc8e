/*
 * inflate builds activity_promotion_select and gives the root to bind, which finds the promotion
 * list, the toolbar, then the two texts. The toolbar child is wrapped by ToolbarBinding.bind into
 * a nested binding. If any lookup returns null, binding stops there and a NullPointerException
 * names the missing ID instead of returning a partly filled instance.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * Holds typed references to the activity_promotion_select layout: the selectable promotion list
 * and its empty text. bind sets every field or throws.
 */
public final class ActivityPromotionSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPromotion;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvEmptyValid;

  /**
   * Resolved with the same R.id.tv_enter_code constant as ActivityPromotionBinding uses; each
   * binding searches only under its own root.
   */
  @NonNull
  public final TextView tvEnterCode;

  /**
   * Private, so only bind creates instances, after every child lookup succeeded.
   */
  private ActivityPromotionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPromotion, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvEmptyValid, @NonNull TextView tvEnterCode) {
    this.rootView = rootView;
    this.rvPromotion = rvPromotion;
    this.toolbar = toolbar;
    this.tvEmptyValid = tvEmptyValid;
    this.tvEnterCode = tvEnterCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, when given, supplies layout params for the root; the view is attached only when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityPromotionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_promotion_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The list is checked first; when several children are missing, rv_promotion is the one
      // named.
      id = R.id.rv_promotion;
      RecyclerView rvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvPromotion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind stops binding before either text is looked up.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_empty_valid;
      TextView tvEmptyValid = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyValid == null) {
        break missingId;
      }

      id = R.id.tv_enter_code;
      TextView tvEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ActivityPromotionSelectBinding((LinearLayout) rootView, rvPromotion,
          binding_toolbar, tvEmptyValid, tvEnterCode);
    }
    // id holds the ID of the first failed lookup, so the message names only that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
