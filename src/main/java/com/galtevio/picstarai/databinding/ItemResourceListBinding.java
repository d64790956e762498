/*
 * Binds the item_resource_list layout, a ConstraintLayout root with six required children found by
 * id. The inflate overloads build the tree and pass it to bind. bind checks the children in a
 * fixed order and stops at the first one missing, throwing a NullPointerException with its
 * resource name. A returned binding holds all six views non-null and fixed for its lifetime.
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
import com.galtevio.picstarai.views.CornerLayout;

public final class ItemResourceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final ImageView ivItem2;

  @NonNull
  public final ImageView ivNone;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View nonDot;

  /**
   * Both CornerLayout fields must be that exact class or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CornerLayout outItem;

  @NonNull
  public final CornerLayout outNone;

  private ItemResourceListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItem,
      @NonNull ImageView ivItem2, @NonNull ImageView ivNone, @NonNull View nonDot,
      @NonNull CornerLayout outItem, @NonNull CornerLayout outNone) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.ivItem2 = ivItem2;
    this.ivNone = ivNone;
    this.nonDot = nonDot;
    this.outItem = outItem;
    this.outNone = outNone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResourceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResourceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_resource_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResourceListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    // Order matters for the error: if both ivItem2 and outNone are absent, the break happens at
    // ivItem2, so that is the id reported even though outNone is missing too.
    missingId: {
      id = R.id.ivItem;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.ivItem2;
      ImageView ivItem2 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem2 == null) {
        break missingId;
      }

      id = R.id.ivNone;
      ImageView ivNone = ViewBindings.findChildViewById(rootView, id);
      if (ivNone == null) {
        break missingId;
      }

      id = R.id.nonDot;
      View nonDot = ViewBindings.findChildViewById(rootView, id);
      if (nonDot == null) {
        break missingId;
      }

      id = R.id.outItem;
      CornerLayout outItem = ViewBindings.findChildViewById(rootView, id);
      if (outItem == null) {
        break missingId;
      }

      id = R.id.outNone;
      CornerLayout outNone = ViewBindings.findChildViewById(rootView, id);
      if (outNone == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups pass and fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemResourceListBinding((ConstraintLayout) rootView, ivItem, ivItem2, ivNone,
          nonDot, outItem, outNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
