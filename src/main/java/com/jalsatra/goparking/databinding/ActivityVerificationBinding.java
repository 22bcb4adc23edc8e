/*
 * Wraps the verification-screen view tree in typed fields. It has no toolbar, so every field is a
 * direct child lookup. bind checks the code field, the FancyButton, and then the two text views,
 * in that order. It stops at the first absent one, and builds the instance only when all four are
 * found. Both inflate overloads end in bind, and the final fields do not change afterwards.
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
 * Holds typed references to the activity_verification layout: the instruction with the phone
 * number, the code field, the verify button and the resend text. bind sets every field or throws.
 */
public final class ActivityVerificationBinding implements ViewBinding {
  /**
   * Exposed by getRoot. bind casts to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTac;

  /**
   * Declared as a FancyButton. The lookup assigns to that type, so a view of another class under
   * R.id.tvLogin throws ClassCastException in bind.
   */
  @NonNull
  public final FancyButton tvLogin;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRequestNewCode;

  private ActivityVerificationBinding(@NonNull LinearLayout rootView, @NonNull EditText etTac,
      @NonNull FancyButton tvLogin, @NonNull TextView tvNum, @NonNull TextView tvRequestNewCode) {
    this.rootView = rootView;
    this.etTac = etTac;
    this.tvLogin = tvLogin;
    this.tvNum = tvNum;
    this.tvRequestNewCode = tvRequestNewCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only supplies layout params. addView then attaches the root,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Each break leads to the throw below, with id set to the lookup that came back empty. For
    // example, if etTac and tvLogin exist but tvNum does not, id is R.id.tvNum and
    // tvRequestNewCode is never checked.
    missingId: {
      id = R.id.etTac;
      EditText etTac = ViewBindings.findChildViewById(rootView, id);
      if (etTac == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      // As with etTac, the typed assignment means a view of another class under this ID throws
      // ClassCastException rather than breaking out.
      FancyButton tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvRequestNewCode;
      TextView tvRequestNewCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestNewCode == null) {
        break missingId;
      }

      return new ActivityVerificationBinding((LinearLayout) rootView, etTac, tvLogin, tvNum,
          tvRequestNewCode);
    }
    // Turns the failing ID into package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
