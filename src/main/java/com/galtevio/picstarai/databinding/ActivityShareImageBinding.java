/*
 * Binds the activity_share_image layout to thirteen required views. Two of them are typed as the
 * app's CornerLayout and the rest are platform or AppCompat widgets. The inflate overloads build
 * the tree and hand its root to bind, which finds each view by id in a fixed order, stops at the
 * first missing one and reports it in a NullPointerException. On success the private constructor
 * stores the ConstraintLayout root and every view in final fields, so the references never change
 * for the life of the instance.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.CornerLayout;

public final class ActivityShareImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ctxImage and eNative are found with the same generic lookup as the other views, so a view
   * under that id of another class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CornerLayout ctxImage;

  @NonNull
  public final ConstraintLayout ctxShare;

  @NonNull
  public final CornerLayout eNative;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivOther;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * Reached only through bind, after all thirteen lookups returned non-null views.
   */
  private ActivityShareImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerLayout ctxImage, @NonNull ConstraintLayout ctxShare,
      @NonNull CornerLayout eNative, @NonNull ImageView ivFacebook, @NonNull ImageView ivImage,
      @NonNull ImageView ivInstagram, @NonNull ImageView ivOther, @NonNull ImageView ivWhatsapp,
      @NonNull Toolbar toolbar, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4) {
    this.rootView = rootView;
    this.ctxImage = ctxImage;
    this.ctxShare = ctxShare;
    this.eNative = eNative;
    this.ivFacebook = ivFacebook;
    this.ivImage = ivImage;
    this.ivInstagram = ivInstagram;
    this.ivOther = ivOther;
    this.ivWhatsapp = ivWhatsapp;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; a given parent only
    // shapes its layout params until addView below.
    View root = inflater.inflate(R.layout.activity_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id just tried, so after a break the throw names the first missing view
    // in this lookup order.
    missingId: {
      id = R.id.ctxImage;
      CornerLayout ctxImage = ViewBindings.findChildViewById(rootView, id);
      if (ctxImage == null) {
        break missingId;
      }

      id = R.id.ctxShare;
      ConstraintLayout ctxShare = ViewBindings.findChildViewById(rootView, id);
      if (ctxShare == null) {
        break missingId;
      }

      id = R.id.eNative;
      CornerLayout eNative = ViewBindings.findChildViewById(rootView, id);
      if (eNative == null) {
        break missingId;
      }

      // Three lookups use underscored ids while their fields are camel case: R.id.iv_facebook
      // fills ivFacebook, and iv_instagram and iv_whatsapp follow below.
      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_instagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.ivOther;
      ImageView ivOther = ViewBindings.findChildViewById(rootView, id);
      if (ivOther == null) {
        break missingId;
      }

      id = R.id.iv_whatsapp;
      ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a ConstraintLayout.
      return new ActivityShareImageBinding((ConstraintLayout) rootView, ctxImage, ctxShare,
          eNative, ivFacebook, ivImage, ivInstagram, ivOther, ivWhatsapp, toolbar, tv1, tv2, tv3,
          tv4);
    }
    // Example: if tv1 to tv3 are found but tv4 is not, id equals R.id.tv4 here and the message
    // ends with its package:id/tv4 name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
