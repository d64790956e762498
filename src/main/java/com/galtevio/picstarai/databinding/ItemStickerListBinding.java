/*
 * Wraps the sticker list item, a ConstraintLayout root holding one ImageView, in a binding object.
 * The binding is reached through either inflate overload or directly through bind. bind casts the
 * root, then looks up the image by id and fails with the resource name if it is absent.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

/**
 * Sticker listesi öğesi (`item_sticker_list`).
 * Sadece görsel gösterir (ivImage).
 */
public final class ItemStickerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind hands the one cast root to both parameters.
   */
  @NonNull
  public final ConstraintLayout ctxLayer;

  @NonNull
  public final ImageView ivImage;

  private ItemStickerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctxLayer, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ctxLayer = ctxLayer;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only gives the root its layout params. The optional addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when ivImage is also missing.
      ConstraintLayout ctxLayer = (ConstraintLayout) rootView;

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new ItemStickerListBinding((ConstraintLayout) rootView, ctxLayer, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
