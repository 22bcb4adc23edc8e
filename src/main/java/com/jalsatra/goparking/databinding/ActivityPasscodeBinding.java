/*
 * Gives typed, non-null access to the views of the activity_passcode layout, whose root is a
 * ConstraintLayout. inflate builds the tree from R.layout.activity_passcode and passes its root to
 * bind. bind looks up an EditText, four ImageViews, two TextViews and a toolbar, wrapping the
 * toolbar as a ToolbarBinding. It either returns a binding holding all of them or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class ActivityPasscodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPass;

  /**
   * ivPin1 to ivPin4 are separate fields, each bound to its own ID, so code that walks them in
   * order must name each field itself.
   */
  @NonNull
  public final ImageView ivPin1;

  @NonNull
  public final ImageView ivPin2;

  @NonNull
  public final ImageView ivPin3;

  @NonNull
  public final ImageView ivPin4;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvPasscodeError;

  @NonNull
  public final TextView tvPasscodeTitle;

  /**
   * Parameter order must match the call at the end of bind: four ImageView parameters sit side by
   * side, and swapping two would compile and silently exchange fields.
   */
  private ActivityPasscodeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etPass,
      @NonNull ImageView ivPin1, @NonNull ImageView ivPin2, @NonNull ImageView ivPin3,
      @NonNull ImageView ivPin4, @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvPasscodeError, @NonNull TextView tvPasscodeTitle) {
    this.rootView = rootView;
    this.etPass = etPass;
    this.ivPin1 = ivPin1;
    this.ivPin2 = ivPin2;
    this.ivPin3 = ivPin3;
    this.ivPin4 = ivPin4;
    this.toolbar = toolbar;
    this.tvPasscodeError = tvPasscodeError;
    this.tvPasscodeTitle = tvPasscodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left detached, for the caller to attach through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own root, not the parent.
    // attachToParent true therefore needs a non-null parent, or parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasscodeBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return and reaches the error code below, with id still
    // holding the failed ID.
    missingId: {
      id = R.id.etPass;
      EditText etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.ivPin1;
      ImageView ivPin1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPin1 == null) {
        break missingId;
      }

      id = R.id.ivPin2;
      ImageView ivPin2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPin2 == null) {
        break missingId;
      }

      id = R.id.ivPin3;
      ImageView ivPin3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPin3 == null) {
        break missingId;
      }

      id = R.id.ivPin4;
      ImageView ivPin4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPin4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View so it can be handed to ToolbarBinding.bind instead of being cast
      // to a widget class.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nothing here catches an exception from ToolbarBinding.bind, so it propagates directly
      // instead of producing the missing-ID message.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvPasscodeError;
      TextView tvPasscodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasscodeError == null) {
        break missingId;
      }

      id = R.id.tvPasscodeTitle;
      TextView tvPasscodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasscodeTitle == null) {
        break missingId;
      }

      return new ActivityPasscodeBinding((ConstraintLayout) rootView, etPass, ivPin1, ivPin2,
          ivPin3, ivPin4, binding_toolbar, tvPasscodeError, tvPasscodeTitle);
    }
    // Only the first miss is reported: if ivPin3 and tvPasscodeTitle are both absent, the message
    // ends in ":id/ivPin3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
