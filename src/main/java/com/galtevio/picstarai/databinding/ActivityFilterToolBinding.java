/*
 * Holds typed references to the views of R.layout.activity_filter_tool. The one-argument inflate
 * delegates to the three-argument form, which inflates the layout and calls bind. bind resolves
 * six views by id in a fixed order and only then calls the private constructor, so a binding
 * either has every view or is never created.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class ActivityFilterToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final ImageView imgMain;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final SeekBar sbFilter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only reached from bind after all six lookups returned non-null.
   */
  private ActivityFilterToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iConfig, @NonNull ImageView imgMain, @NonNull ImageView ivCompare,
      @NonNull RecyclerView rvStyle, @NonNull SeekBar sbFilter, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iConfig = iConfig;
    this.imgMain = imgMain;
    this.ivCompare = ivCompare;
    this.rvStyle = rvStyle;
    this.sbFilter = sbFilter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so this returns the inflated root, not parent. Passing
    // parent still lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.activity_filter_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterToolBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first view that is not found. If iConfig and sbFilter are both
    // absent, for example, the error reports iConfig because it is checked first.
    missingId: {
      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.imgMain;
      ImageView imgMain = ViewBindings.findChildViewById(rootView, id);
      if (imgMain == null) {
        break missingId;
      }

      id = R.id.ivCompare;
      ImageView ivCompare = ViewBindings.findChildViewById(rootView, id);
      if (ivCompare == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sbFilter;
      SeekBar sbFilter = ViewBindings.findChildViewById(rootView, id);
      if (sbFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The local's declared type fixes the generic return type of findChildViewById, so a view
      // with this id but of another class fails here with ClassCastException rather than returning
      // null.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFilterToolBinding((ConstraintLayout) rootView, iConfig, imgMain, ivCompare,
          rvStyle, sbFilter, toolbar);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns it
    // into a name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
