/*
 * Binds the activity_background_tool layout's nine required child views and its ConstraintLayout
 * root to final fields. Callers normally use inflate, which creates the view tree and passes it to
 * bind. bind can also wrap a tree inflated elsewhere, as long as every id is present in it.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.galtevio.picstarai.R;

public final class ActivityBackgroundToolBinding implements ViewBinding {
  /**
   * Holds the top-level view that was passed to bind; it is readable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final RelativeLayout iGround;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivErase;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvStyle;

  /**
   * A Material TabLayout, so the layout must declare that class for this id, or the implicit cast
   * in bind fails.
   */
  @NonNull
  public final TabLayout tabTitle;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBackgroundToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iConfig, @NonNull RelativeLayout iGround, @NonNull ImageView ivBg,
      @NonNull ImageView ivCover, @NonNull ImageView ivErase, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvStyle, @NonNull TabLayout tabTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iConfig = iConfig;
    this.iGround = iGround;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.ivErase = ivErase;
    this.progress = progress;
    this.rvStyle = rvStyle;
    this.tabTitle = tabTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller must then add getRoot to a
   * container or set it as content.
   */
  @NonNull
  public static ActivityBackgroundToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the view itself. The manual addView below is the
    // only attachment, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_background_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first miss. If ivCover is absent, id stays
    // R.id.ivCover and the views from ivErase onward are not looked up.
    missingId: {
      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.iGround;
      RelativeLayout iGround = ViewBindings.findChildViewById(rootView, id);
      if (iGround == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivErase;
      ImageView ivErase = ViewBindings.findChildViewById(rootView, id);
      if (ivErase == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.tabTitle;
      TabLayout tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityBackgroundToolBinding((ConstraintLayout) rootView, iConfig, iGround, ivBg,
          ivCover, ivErase, progress, rvStyle, tabTitle, toolbar);
    }
    // A missing view is reported by throwing NullPointerException rather than returning null, so
    // callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
