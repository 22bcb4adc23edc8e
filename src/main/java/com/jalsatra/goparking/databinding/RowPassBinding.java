/*
 * Binds the row_pass layout, rooted in a LinearLayout, to four fields. ln is not looked up: it is
 * the root itself, cast after the three child lookups for cardView2, cl_row and iv_pass, so ln and
 * getRoot() are the same object. inflate builds the layout and calls bind, which throws naming the
 * first child id it cannot find.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

/**
 * The private constructor leaves bind as the only source of instances.
 */
public final class RowPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ConstraintLayout clRow;

  @NonNull
  public final ImageView ivPass;

  /**
   * Same reference as rootView.
   */
  @NonNull
  public final LinearLayout ln;

  private RowPassBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout clRow, @NonNull ImageView ivPass, @NonNull LinearLayout ln) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.clRow = clRow;
    this.ivPass = ivPass;
    this.ln = ln;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root. attachToParent true then adds it
    // to parent, which must be non-null.
    View root = inflater.inflate(R.layout.row_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPassBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      // cl_row is searched among the root's descendants; unlike clRow in other rows, it is not the
      // root here.
      id = R.id.cl_row;
      ConstraintLayout clRow = ViewBindings.findChildViewById(rootView, id);
      if (clRow == null) {
        break missingId;
      }

      id = R.id.iv_pass;
      ImageView ivPass = ViewBindings.findChildViewById(rootView, id);
      if (ivPass == null) {
        break missingId;
      }

      // A cast, not a lookup, because the lookups search only below the root. By now all three
      // child ids were found, so a wrong root type surfaces as ClassCastException, never as a
      // missing-id error.
      LinearLayout ln = (LinearLayout) rootView;

      return new RowPassBinding((LinearLayout) rootView, cardView2, clRow, ivPass, ln);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
