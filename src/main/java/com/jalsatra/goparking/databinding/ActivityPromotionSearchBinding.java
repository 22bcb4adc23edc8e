/*
 * inflate creates activity_promotion_search and hands its root to bind, which resolves the search
 * button, code field, voucher list, toolbar and empty text in that order. The toolbar child
 * becomes a nested ToolbarBinding; the rest are kept as the widgets found. Any null lookup stops
 * binding and throws with the missing ID's resource name, so callers either get every reference or
 * an exception.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds typed references to the activity_promotion_search layout: the code field, the search
 * button and the result list. bind sets every field or throws.
 */
public final class ActivityPromotionSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnSearch;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final RecyclerView rvVoucher;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private so that only bind, after all lookups succeed, creates an instance.
   */
  private ActivityPromotionSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnSearch, @NonNull EditText etCode, @NonNull RecyclerView rvVoucher,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etCode = etCode;
    this.rvVoucher = rvVoucher;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent given, LayoutInflater builds the root's layout params from it while still
   * returning the unattached layout root.
   */
  @NonNull
  public static ActivityPromotionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_promotion_search, parent, false);
    // addView places the root after the parent's existing children; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // First of five lookups; btn_search is reported ahead of any other missing ID.
      id = R.id.btn_search;
      FancyButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.rv_voucher;
      RecyclerView rvVoucher = ViewBindings.findChildViewById(rootView, id);
      if (rvVoucher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // A failure inside ToolbarBinding.bind surfaces before tv_empty is looked up.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException even
      // though all five children exist.
      return new ActivityPromotionSearchBinding((LinearLayout) rootView, btnSearch, etCode,
          rvVoucher, binding_toolbar, tvEmpty);
    }
    // Reached only through break; with et_code and tv_empty both absent, id holds R.id.et_code and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
