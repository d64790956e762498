/*
 * Binds the item_save_file layout, whose root is a SquareLayout holding one required ImageView.
 * Either inflate overload passes the new tree to bind. bind returns a binding only if ivImage is
 * found, and otherwise throws a NullPointerException naming that id.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.SquareLayout;

public final class ItemSaveFileBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  /**
   * Refers to the root view itself, so ePhoto and getRoot return the same SquareLayout.
   */
  @NonNull
  public final SquareLayout ePhoto;

  @NonNull
  public final ImageView ivImage;

  private ItemSaveFileBinding(@NonNull SquareLayout rootView, @NonNull SquareLayout ePhoto,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ePhoto = ePhoto;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSaveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_save_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaveFileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException before
      // ivImage is searched for.
      SquareLayout ePhoto = (SquareLayout) rootView;

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Reached only when ivImage was found, so every field of the new binding is non-null.
      return new ItemSaveFileBinding((SquareLayout) rootView, ePhoto, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
