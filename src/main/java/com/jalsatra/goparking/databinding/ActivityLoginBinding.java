/*
 * Gives typed, non-null access to the views of the activity_login layout, whose root is a
 * ConstraintLayout. Both inflate methods build the view tree from R.layout.activity_login and pass
 * its root to bind. bind looks up each child by resource ID and either returns a binding holding
 * all ten views or throws a NullPointerException naming the first ID it could not find. The
 * constructor is private, so bind is the only way to get an instance, and all fields are final, so
 * a binding stays tied to the tree it was built from.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final LinearLayout lnFlag;

  @NonNull
  public final LinearLayout lnPhone;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvCountryDialCode;

  /**
   * Typed as a FancyButton from the fancybuttons library. If the view with this ID is another
   * class, the assignment in bind fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final FancyButton tvLogin;

  @NonNull
  public final TextView tvWelcome;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPhoneNumber,
      @NonNull ImageView imageView, @NonNull ImageView ivFlag, @NonNull ImageView ivLogin,
      @NonNull LinearLayout lnFlag, @NonNull LinearLayout lnPhone, @NonNull TextView textView2,
      @NonNull TextView tvCountryDialCode, @NonNull FancyButton tvLogin,
      @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.etPhoneNumber = etPhoneNumber;
    this.imageView = imageView;
    this.ivFlag = ivFlag;
    this.ivLogin = ivLogin;
    this.lnFlag = lnFlag;
    this.lnPhone = lnPhone;
    this.textView2 = textView2;
    this.tvCountryDialCode = tvCountryDialCode;
    this.tvLogin = tvLogin;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays detached, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here because inflate(..., true) would return the parent instead of
    // the layout's own root, which bind needs. Passing parent still gives the root layout params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out to the code after this block, where id still holds the ID that
    // failed. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss, so if both iv_login and
      // tv_welcome are absent, only iv_login is reported.
      id = R.id.iv_login;
      ImageView ivLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivLogin == null) {
        break missingId;
      }

      id = R.id.lnFlag;
      LinearLayout lnFlag = ViewBindings.findChildViewById(rootView, id);
      if (lnFlag == null) {
        break missingId;
      }

      id = R.id.ln_phone;
      LinearLayout lnPhone = ViewBindings.findChildViewById(rootView, id);
      if (lnPhone == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvCountryDialCode;
      TextView tvCountryDialCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryDialCode == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      FancyButton tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root class throws
      // ClassCastException here even when every child was found.
      return new ActivityLoginBinding((ConstraintLayout) rootView, etPhoneNumber, imageView, ivFlag,
          ivLogin, lnFlag, lnPhone, textView2, tvCountryDialCode, tvLogin, tvWelcome);
    }
    // getResourceName gives the full package:type/entry form, so a missing ivFlag produces a
    // message ending in ":id/ivFlag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
