/*
 * Binds the item_aspect_ratio layout, a LinearLayout root holding an ImageView and a TextView that
 * are found by id. The inflate overloads build the tree and pass it to bind. bind throws a
 * NullPointerException naming the first missing id, or returns a binding whose fields are all
 * non-null.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class ItemAspectRatioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the root view itself, so rlCrop and getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rlCrop;

  @NonNull
  public final TextView tvCrop;

  private ItemAspectRatioBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout rlCrop, @NonNull TextView tvCrop) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlCrop = rlCrop;
    this.tvCrop = tvCrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that parent without attaching
    // it; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_aspect_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAspectRatioBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // No lookup happens here, so this view can never be the one reported missing; id still holds
      // R.id.ivIcon, and the next step reassigns it before any break can read it.
      LinearLayout rlCrop = (LinearLayout) rootView;

      id = R.id.tvCrop;
      TextView tvCrop = ViewBindings.findChildViewById(rootView, id);
      if (tvCrop == null) {
        break missingId;
      }

      return new ItemAspectRatioBinding((LinearLayout) rootView, ivIcon, rlCrop, tvCrop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
