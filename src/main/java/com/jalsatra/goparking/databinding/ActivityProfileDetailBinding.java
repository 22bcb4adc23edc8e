/*
 * inflate creates the activity_profile_detail tree and passes the root to bind, which resolves
 * seven child IDs in a fixed order and wraps the toolbar child in ToolbarBinding. Only when all
 * seven are present does bind call the private constructor; otherwise it throws at the first gap.
 * The same binding instance then gives typed access to the editable name and email fields, the
 * phone text, the picture and both buttons.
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

import de.hdodenhof.circleimageview.CircleImageView;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds typed references to the activity_profile_detail layout: the picture, the name and email
 * fields, the read-only phone, the two buttons and the nested toolbar binding. bind sets every
 * field or throws.
 */
public final class ActivityProfileDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnChangePasscode;

  @NonNull
  public final FancyButton btnUpdate;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  /**
   * Typed as the library's CircleImageView, so its own methods are usable on this field without a
   * cast.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * A TextView, while the name and email next to it are EditText.
   */
  @NonNull
  public final TextView tvPhone;

  /**
   * Takes the child references in the same order bind finds them, plus the root as the first
   * argument.
   */
  private ActivityProfileDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnChangePasscode, @NonNull FancyButton btnUpdate,
      @NonNull EditText etEmail, @NonNull EditText etName, @NonNull CircleImageView ivProfile,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnChangePasscode = btnChangePasscode;
    this.btnUpdate = btnUpdate;
    this.etEmail = etEmail;
    this.etName = etName;
    this.ivProfile = ivProfile;
    this.toolbar = toolbar;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent throws NullPointerException at addView before bind runs.
   */
  @NonNull
  public static ActivityProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the layout root as the returned view. A null parent with attachToParent true
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileDetailBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Seven lookups in sequence; the first null one sends control past the return to the throw.
    missingId: {
      id = R.id.btnChangePasscode;
      FancyButton btnChangePasscode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePasscode == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      FancyButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is replaced by its nested binding; if that nested bind throws, tvPhone is
      // never checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here.
      return new ActivityProfileDetailBinding((LinearLayout) rootView, btnChangePasscode, btnUpdate,
          etEmail, etName, ivProfile, binding_toolbar, tvPhone);
    }
    // Because id is reassigned before each lookup, it holds the ID that failed; with ivProfile and
    // tvPhone both absent, the message names ivProfile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
