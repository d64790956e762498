/*
 * Binds the crop screen's image and overlay views into a parent given by the caller, instead of
 * owning a root of its own. inflate adds the layout's contents into that parent and then binds the
 * parent itself, so getRoot returns the caller's view. There is no overload without a parent.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.editor.cropper.CropOverlayView;

/**
 * Kırpma overlay'i (`layout_crop_overlay_view`).
 * Verilen parent içine şişirilir; kök view olarak parent kullanılır.
 *
 * - `ImageView_image`: görseli gösteren ImageView.
 * - `CropOverlayView`: kırpma çerçevesi.
 */
public final class LayoutCropOverlayViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CropOverlayView CropOverlayView;

  @NonNull
  public final ImageView ImageViewImage;

  private LayoutCropOverlayViewBinding(@NonNull View rootView,
      @NonNull CropOverlayView CropOverlayView, @NonNull ImageView ImageViewImage) {
    this.rootView = rootView;
    this.CropOverlayView = CropOverlayView;
    this.ImageViewImage = ImageViewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCropOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null. This check fails fast with the parameter name
    // before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its return value is ignored and parent is
    // what gets bound.
    inflater.inflate(R.layout.layout_crop_overlay_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCropOverlayViewBinding bind(@NonNull View rootView) {
    // bind does not cast rootView, so any view containing both ids can be bound. CropOverlayView
    // is searched first, so if both are missing the message names that one.
    int id;
    missingId: {
      id = R.id.CropOverlayView;
      CropOverlayView CropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (CropOverlayView == null) {
        break missingId;
      }

      id = R.id.ImageView_image;
      ImageView ImageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (ImageViewImage == null) {
        break missingId;
      }

      return new LayoutCropOverlayViewBinding(rootView, CropOverlayView, ImageViewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
