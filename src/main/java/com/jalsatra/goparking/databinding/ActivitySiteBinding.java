/*
 * Gives typed access to the activity_site layout: three parallel pairs of header text and site
 * list, plus a toolbar. The inflate overloads produce the root view and pass it to bind, and bind
 * can also be called on a root inflated elsewhere. bind walks seven IDs in a fixed order and turns
 * the toolbar view into a ToolbarBinding as soon as it is found. It either returns a fully
 * populated binding or throws a NullPointerException naming the first ID not found.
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
 * Holds typed references to the activity_site layout: one header and one site list per parking
 * type. bind sets every field or throws.
 */
public final class ActivitySiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSitesOffstreet;

  @NonNull
  public final RecyclerView rvSitesOnstreet;

  @NonNull
  public final RecyclerView rvSitesValet;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvTypeOffstreet;

  @NonNull
  public final TextView tvTypeOnStreet;

  @NonNull
  public final TextView tvTypeValet;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private ActivitySiteBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSitesOffstreet, @NonNull RecyclerView rvSitesOnstreet,
      @NonNull RecyclerView rvSitesValet, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvTypeOffstreet, @NonNull TextView tvTypeOnStreet,
      @NonNull TextView tvTypeValet) {
    this.rootView = rootView;
    this.rvSitesOffstreet = rvSitesOffstreet;
    this.rvSitesOnstreet = rvSitesOnstreet;
    this.rvSitesValet = rvSitesValet;
    this.toolbar = toolbar;
    this.tvTypeOffstreet = tvTypeOffstreet;
    this.tvTypeOnStreet = tvTypeOnStreet;
    this.tvTypeValet = tvTypeValet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment; the returned root stays detached until a
    // caller adds it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_site, parent, false);
    // addView runs before bind, so a lookup failure in bind leaves the root already attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySiteBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // ViewBindings.findChildViewById searches only the root's descendants, so each ID must belong
    // to a view nested inside the LinearLayout.
    missingId: {
      id = R.id.rv_sites_offstreet;
      RecyclerView rvSitesOffstreet = ViewBindings.findChildViewById(rootView, id);
      if (rvSitesOffstreet == null) {
        break missingId;
      }

      id = R.id.rv_sites_onstreet;
      RecyclerView rvSitesOnstreet = ViewBindings.findChildViewById(rootView, id);
      if (rvSitesOnstreet == null) {
        break missingId;
      }

      id = R.id.rv_sites_valet;
      RecyclerView rvSitesValet = ViewBindings.findChildViewById(rootView, id);
      if (rvSitesValet == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound right after its null check; the remaining lookups continue only if
      // ToolbarBinding.bind returns.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_type_offstreet;
      TextView tvTypeOffstreet = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeOffstreet == null) {
        break missingId;
      }

      id = R.id.tv_type_on_street;
      TextView tvTypeOnStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeOnStreet == null) {
        break missingId;
      }

      id = R.id.tv_type_valet;
      TextView tvTypeValet = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeValet == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after every lookup, so a root of another type shows up as
      // a ClassCastException only when all IDs are present.
      return new ActivitySiteBinding((LinearLayout) rootView, rvSitesOffstreet, rvSitesOnstreet,
          rvSitesValet, binding_toolbar, tvTypeOffstreet, tvTypeOnStreet, tvTypeValet);
    }
    // id was last set by the failing lookup. For example, a missing tv_type_on_street gives a
    // message ending in id/tv_type_on_street.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
