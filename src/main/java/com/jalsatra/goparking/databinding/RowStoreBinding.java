/*
 * Binds the row_store layout to typed fields for a CardView, an inner ConstraintLayout and a
 * TextView. The root is kept privately for getRoot. inflate creates the tree and hands it to bind.
 * bind looks up all three children by ID and throws if any is absent.
 */
package com.jalsatra.goparking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsatra.goparking.R;

public final class RowStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  /**
   * Found by an ID search, so clRow is a child view, not the root.
   */
  @NonNull
  public final ConstraintLayout clRow;

  @NonNull
  public final TextView tvAmount;

  private RowStoreBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ConstraintLayout clRow, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.clRow = clRow;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the root is attached by addView when
    // attachToParent is true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.row_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The children are checked in the order cardView2, cl_row, tvAmount, and the first gap ends
      // the search with id still set to it.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cl_row;
      ConstraintLayout clRow = ViewBindings.findChildViewById(rootView, id);
      if (clRow == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // The root is cast only at construction, after every child has been found, so a wrong root
      // type fails here.
      return new RowStoreBinding((ConstraintLayout) rootView, cardView2, clRow, tvAmount);
    }
    // Builds the message from the name of the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
