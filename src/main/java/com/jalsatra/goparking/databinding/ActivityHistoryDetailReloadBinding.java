/*
 * inflate builds activity_history_detail_reload and hands the root to bind, which finds the e-mail
 * button, the detail list, the toolbar and the amount text in that order. The toolbar child is not
 * stored as a View but wrapped by ToolbarBinding.bind, so callers reach its inner views through
 * that nested binding. A single missing child aborts the whole bind with a NullPointerException
 * carrying that child's resource name.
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

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds typed references to the activity_history_detail_reload layout: the amount, the detail rows
 * and the e-mail button. bind sets every field or throws.
 */
public final class ActivityHistoryDetailReloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnSendEmail;

  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvAmounts;

  /**
   * Private, so instances exist only after bind has found every child view.
   */
  private ActivityHistoryDetailReloadBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnSendEmail, @NonNull RecyclerView rvDetail,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvAmounts) {
    this.rootView = rootView;
    this.btnSendEmail = btnSendEmail;
    this.rvDetail = rvDetail;
    this.toolbar = toolbar;
    this.tvAmounts = tvAmounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryDetailReloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets LayoutInflater build the root's layout params from it, even though the
   * view is not attached at this step.
   */
  @NonNull
  public static ActivityHistoryDetailReloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_history_detail_reload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryDetailReloadBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // This lookup order decides which ID is reported when several are absent; btn_send_email is
      // named before any other.
      id = R.id.btn_send_email;
      FancyButton btnSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnSendEmail == null) {
        break missingId;
      }

      id = R.id.rv_detail;
      RecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates before tv_amounts is checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_amounts;
      TextView tvAmounts = ViewBindings.findChildViewById(rootView, id);
      if (tvAmounts == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even when all four children were found.
      return new ActivityHistoryDetailReloadBinding((LinearLayout) rootView, btnSendEmail, rvDetail,
          binding_toolbar, tvAmounts);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message; an ID
    // unknown to these Resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
