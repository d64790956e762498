/*
 * Binds the views of the activity_adjustment_tool layout to typed final fields, so callers reach
 * them without looking them up by id. inflate builds the view tree and hands it to bind, which
 * finds each required child and throws as soon as one is absent. getRoot returns the
 * ConstraintLayout at the top of the layout.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ActivityAdjustmentToolBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout gpuImageFrame;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final FragmentContainerView iSlide;

  @NonNull
  public final ImageView ivCompare;

  /**
   * A GPUImageView, so the layout must declare that exact view class, or a subclass, under this id
   * for the lookup's implicit cast to succeed.
   */
  @NonNull
  public final GPUImageView ivMain;

  @NonNull
  public final RecyclerView rvTool;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAdjustmentToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout gpuImageFrame, @NonNull ConstraintLayout iConfig,
      @NonNull FragmentContainerView iSlide, @NonNull ImageView ivCompare,
      @NonNull GPUImageView ivMain, @NonNull RecyclerView rvTool, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.gpuImageFrame = gpuImageFrame;
    this.iConfig = iConfig;
    this.iSlide = iSlide;
    this.ivCompare = ivCompare;
    this.ivMain = ivMain;
    this.rvTool = rvTool;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not resolved against
   * any container until the caller attaches it.
   */
  @NonNull
  public static ActivityAdjustmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand below, so parent
    // supplies only layout params here. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_adjustment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustmentToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first absent
    // view. For example, with no ivMain, id stays R.id.ivMain and rvTool and toolbar are never
    // searched.
    missingId: {
      id = R.id.gpuImageFrame;
      FrameLayout gpuImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (gpuImageFrame == null) {
        break missingId;
      }

      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.iSlide;
      FragmentContainerView iSlide = ViewBindings.findChildViewById(rootView, id);
      if (iSlide == null) {
        break missingId;
      }

      id = R.id.ivCompare;
      ImageView ivCompare = ViewBindings.findChildViewById(rootView, id);
      if (ivCompare == null) {
        break missingId;
      }

      id = R.id.ivMain;
      GPUImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.rvTool;
      RecyclerView rvTool = ViewBindings.findChildViewById(rootView, id);
      if (rvTool == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which assumes that is the layout's top element; any
      // other root type throws ClassCastException.
      return new ActivityAdjustmentToolBinding((ConstraintLayout) rootView, gpuImageFrame, iConfig,
          iSlide, ivCompare, ivMain, rvTool, toolbar);
    }
    // getResourceName returns the full name, such as <package>:id/ivMain, so the exception message
    // names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
