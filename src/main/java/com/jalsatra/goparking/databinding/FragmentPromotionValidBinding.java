/*
 * Wraps the valid-promotion fragment's view tree, rooted in a FrameLayout, in typed fields. Both
 * inflate overloads pass the inflated root to bind. bind finds the list and then the empty text,
 * and throws for the first one missing. It uses the same rv_promotion ID as
 * FragmentPromotionInactiveBinding, but each search stays below its own root.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * Holds typed references to the fragment_promotion_valid layout: the valid promotion list and its
 * empty text. bind sets every field or throws.
 */
public final class FragmentPromotionValidBinding implements ViewBinding {
  /**
   * A FrameLayout root, exposed by getRoot. bind casts to that type and throws ClassCastException
   * for other roots.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPromotion;

  @NonNull
  public final TextView tvEmptyValid;

  private FragmentPromotionValidBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPromotion, @NonNull TextView tvEmptyValid) {
    this.rootView = rootView;
    this.rvPromotion = rvPromotion;
    this.tvEmptyValid = tvEmptyValid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionValidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView attaches the root, and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_promotion_valid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionValidBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Any break goes to the throw with id set to the lookup that failed. For example, a layout
    // with rv_promotion but no tv_empty_valid reports R.id.tv_empty_valid.
    missingId: {
      id = R.id.rv_promotion;
      RecyclerView rvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvPromotion == null) {
        break missingId;
      }

      // Looks for tv_empty_valid, not tv_empty. A view tree that only has the inactive fragment's
      // empty text fails here.
      id = R.id.tv_empty_valid;
      TextView tvEmptyValid = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyValid == null) {
        break missingId;
      }

      return new FragmentPromotionValidBinding((FrameLayout) rootView, rvPromotion, tvEmptyValid);
    }
    // Converts the failing ID into package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
