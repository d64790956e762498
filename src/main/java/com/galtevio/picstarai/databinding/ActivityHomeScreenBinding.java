/*
 * Exposes R.layout.activity_home_screen as eighteen typed view fields plus the root. The flow
 * matches the other bindings: inflate creates the tree, bind finds each view by id in declaration
 * order and calls the private constructor once all are found, and getRoot returns the root. The
 * views include a Banner, a Material ShapeableImageView and AndroidX CardViews, and each field's
 * type decides the class its id must resolve to. Any id that is not found aborts bind with an
 * exception, so no partly filled binding exists.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.galtevio.picstarai.R;
import com.youth.banner.Banner;

public final class ActivityHomeScreenBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as ConstraintLayout, the layout's root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ShapeableImageView bgCreateImg;

  @NonNull
  public final ImageView btnAdClose;

  @NonNull
  public final ConstraintLayout createLayout;

  @NonNull
  public final CardView grid1;

  @NonNull
  public final CardView grid2;

  @NonNull
  public final CardView grid3;

  @NonNull
  public final CardView grid4;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCompress;

  @NonNull
  public final ImageView ivCutout;

  @NonNull
  public final ImageView ivEditor;

  @NonNull
  public final ImageView ivResize;

  @NonNull
  public final ConstraintLayout layoutMid;

  @NonNull
  public final CardView midCamera;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final TextView tvCamera;

  /**
   * Takes all nineteen views in the order bind finds them; it is private so only bind can call it.
   */
  private ActivityHomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull FrameLayout bannerContainer, @NonNull ShapeableImageView bgCreateImg,
      @NonNull ImageView btnAdClose, @NonNull ConstraintLayout createLayout,
      @NonNull CardView grid1, @NonNull CardView grid2, @NonNull CardView grid3,
      @NonNull CardView grid4, @NonNull ImageView ivCamera, @NonNull ImageView ivCompress,
      @NonNull ImageView ivCutout, @NonNull ImageView ivEditor, @NonNull ImageView ivResize,
      @NonNull ConstraintLayout layoutMid, @NonNull CardView midCamera, @NonNull ImageView moreBtn,
      @NonNull TextView tvCamera) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.bgCreateImg = bgCreateImg;
    this.btnAdClose = btnAdClose;
    this.createLayout = createLayout;
    this.grid1 = grid1;
    this.grid2 = grid2;
    this.grid3 = grid3;
    this.grid4 = grid4;
    this.ivCamera = ivCamera;
    this.ivCompress = ivCompress;
    this.ivCutout = ivCutout;
    this.ivEditor = ivEditor;
    this.ivResize = ivResize;
    this.layoutMid = layoutMid;
    this.midCamera = midCamera;
    this.moreBtn = moreBtn;
    this.tvCamera = tvCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false; the caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed on purpose so the result is the layout's own root, which bind casts to
    // ConstraintLayout; with attach true, inflate would return parent.
    View root = inflater.inflate(R.layout.activity_home_screen, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false, since this call needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeScreenBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break as soon as one lookup returns null, with id holding that lookup's
    // value. Reaching the return at its end means all eighteen views were found.
    missingId: {
      id = R.id.banner;
      // The assignment fixes the generic return type to Banner, so a view with this id but of
      // another class throws ClassCastException instead of yielding null.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bg_create_img;
      ShapeableImageView bgCreateImg = ViewBindings.findChildViewById(rootView, id);
      if (bgCreateImg == null) {
        break missingId;
      }

      id = R.id.btn_ad_close;
      ImageView btnAdClose = ViewBindings.findChildViewById(rootView, id);
      if (btnAdClose == null) {
        break missingId;
      }

      id = R.id.create_layout;
      ConstraintLayout createLayout = ViewBindings.findChildViewById(rootView, id);
      if (createLayout == null) {
        break missingId;
      }

      // The four grid cards have separate ids and are looked up one at a time; if grid2 and grid4
      // are both absent, only grid2 is reported.
      id = R.id.grid1;
      CardView grid1 = ViewBindings.findChildViewById(rootView, id);
      if (grid1 == null) {
        break missingId;
      }

      id = R.id.grid2;
      CardView grid2 = ViewBindings.findChildViewById(rootView, id);
      if (grid2 == null) {
        break missingId;
      }

      id = R.id.grid3;
      CardView grid3 = ViewBindings.findChildViewById(rootView, id);
      if (grid3 == null) {
        break missingId;
      }

      id = R.id.grid4;
      CardView grid4 = ViewBindings.findChildViewById(rootView, id);
      if (grid4 == null) {
        break missingId;
      }

      // The five views from ivCamera to ivResize share the ImageView type, but each needs its own
      // id in the layout.
      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivCompress;
      ImageView ivCompress = ViewBindings.findChildViewById(rootView, id);
      if (ivCompress == null) {
        break missingId;
      }

      id = R.id.ivCutout;
      ImageView ivCutout = ViewBindings.findChildViewById(rootView, id);
      if (ivCutout == null) {
        break missingId;
      }

      id = R.id.ivEditor;
      ImageView ivEditor = ViewBindings.findChildViewById(rootView, id);
      if (ivEditor == null) {
        break missingId;
      }

      id = R.id.ivResize;
      ImageView ivResize = ViewBindings.findChildViewById(rootView, id);
      if (ivResize == null) {
        break missingId;
      }

      id = R.id.layoutMid;
      ConstraintLayout layoutMid = ViewBindings.findChildViewById(rootView, id);
      if (layoutMid == null) {
        break missingId;
      }

      id = R.id.midCamera;
      CardView midCamera = ViewBindings.findChildViewById(rootView, id);
      if (midCamera == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; the eighteen found views follow in
      // field order.
      return new ActivityHomeScreenBinding((ConstraintLayout) rootView, banner, bannerContainer,
          bgCreateImg, btnAdClose, createLayout, grid1, grid2, grid3, grid4, ivCamera, ivCompress,
          ivCutout, ivEditor, ivResize, layoutMid, midCamera, moreBtn, tvCamera);
    }
    // getResourceName yields a full name of the form package:id/entry, so the message says which
    // id the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need no throws clause, and a layout mismatch
    // surfaces at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
