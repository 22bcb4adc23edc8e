/*
 * Wraps the inactive-promotion fragment's view tree, rooted in a FrameLayout, in typed fields.
 * Both inflate overloads end in bind. bind finds the list and then the empty text, and throws for
 * the first one missing. It shares the rv_promotion ID with FragmentPromotionValidBinding, but
 * each lookup searches only below the root it is given. The shared ID does not mix the two views
 * up.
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
 * Holds typed references to the fragment_promotion_inactive layout: the inactive promotion list
 * and its empty text. bind sets every field or throws.
 */
public final class FragmentPromotionInactiveBinding implements ViewBinding {
  /**
   * A FrameLayout root, exposed by getRoot. bind casts to that type, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPromotion;

  @NonNull
  public final TextView tvEmpty;

  private FragmentPromotionInactiveBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvPromotion, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvPromotion = rvPromotion;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. addView attaches the root when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_promotion_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionInactiveBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break skips the constructor and reaches the throw with id holding the failing lookup. If
    // tv_empty is missing after rv_promotion was found, id is R.id.tv_empty.
    missingId: {
      id = R.id.rv_promotion;
      RecyclerView rvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rvPromotion == null) {
        break missingId;
      }

      // This empty-text ID differs from the one FragmentPromotionValidBinding looks up, so the two
      // fragments' layouts are not interchangeable for bind.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentPromotionInactiveBinding((FrameLayout) rootView, rvPromotion, tvEmpty);
    }
    // Resolves the failing ID to its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
