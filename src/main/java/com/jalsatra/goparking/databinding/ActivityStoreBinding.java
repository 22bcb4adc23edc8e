/*
 * Binds the activity_store layout so callers reach its reload button, amount field, two lists,
 * toolbar and balance text through fields. inflate creates the view tree and defers to bind. bind
 * checks six IDs in order and hands the toolbar subtree to ToolbarBinding. An instance exists only
 * when every lookup has returned a view; otherwise bind throws with the resource name of the first
 * one missing.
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
 * Holds typed references to the activity_store layout: the balance, the top-up tiles and amount,
 * and the pass cards. bind sets every field or throws.
 */
public final class ActivityStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnReload;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final RecyclerView rvPass;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvBalance;

  /**
   * Reached only from bind, after every view has been found.
   */
  private ActivityStoreBinding(@NonNull LinearLayout rootView, @NonNull FancyButton btnReload,
      @NonNull EditText etAmount, @NonNull RecyclerView rvPass, @NonNull RecyclerView rvStore,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvBalance) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.etAmount = etAmount;
    this.rvPass = rvPass;
    this.rvStore = rvStore;
    this.toolbar = toolbar;
    this.tvBalance = tvBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's XML layout attributes as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so getRoot always returns the
    // inflated layout root, never parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStoreBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Breaking out jumps past the return to the throw, so a partially filled binding is never
    // created.
    missingId: {
      id = R.id.btn_reload;
      FancyButton btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.rv_pass;
      RecyclerView rvPass = ViewBindings.findChildViewById(rootView, id);
      if (rvPass == null) {
        break missingId;
      }

      id = R.id.rv_store;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The binding keeps this wrapper in its toolbar field rather than the raw view found above.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      return new ActivityStoreBinding((LinearLayout) rootView, btnReload, etAmount, rvPass, rvStore,
          binding_toolbar, tvBalance);
    }
    // If rv_pass and tv_balance were both missing, only rv_pass is named, because the lookups stop
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
