/*
 * inflate turns activity_complaint into a view tree and passes its root to bind. bind looks up
 * each required child by ID, wraps the toolbar child in its own ToolbarBinding, and builds the
 * instance only when every lookup returns a view. The first null lookup stops the search and ends
 * in a NullPointerException naming that ID. All fields are final and set once, so a returned
 * binding holds no null references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds typed references to the activity_complaint layout: the issue picker and its label, the
 * description field, the submit button and the nested toolbar binding. bind sets every field or
 * throws.
 */
public final class ActivityComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, not as a button class, so only LinearLayout and View methods are
   * available on it without a cast.
   */
  @NonNull
  public final LinearLayout btnIssue;

  @NonNull
  public final FancyButton btnSubmit;

  @NonNull
  public final EditText etxtDescription;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvName;

  /**
   * Private so that bind is the only way to get an instance, and only after all five child views
   * were found.
   */
  private ActivityComplaintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnIssue,
      @NonNull FancyButton btnSubmit, @NonNull EditText etxtDescription,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnIssue = btnIssue;
    this.btnSubmit = btnSubmit;
    this.etxtDescription = etxtDescription;
    this.toolbar = toolbar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to resolve the root's layout_ attributes
    // against, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Every successful path returns inside this block; break leaves it only to reach the throw
    // below.
    missingId: {
      id = R.id.btnIssue;
      LinearLayout btnIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnIssue == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      FancyButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etxtDescription;
      EditText etxtDescription = ViewBindings.findChildViewById(rootView, id);
      if (etxtDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before tvName is looked up, so a failure inside the toolbar
      // surfaces first even when tvName is also absent.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityComplaintBinding((LinearLayout) rootView, btnIssue, btnSubmit,
          etxtDescription, binding_toolbar, tvName);
    }
    // Only the first missing ID is reported: if etxtDescription and tvName are both absent, id
    // still holds R.id.etxtDescription here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
