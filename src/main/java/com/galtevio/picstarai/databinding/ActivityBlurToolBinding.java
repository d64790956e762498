/*
 * Binds the six required child views of activity_blur_tool, together with its ConstraintLayout
 * root, to final fields. inflate creates the tree and passes it to bind, which resolves each id in
 * turn and throws naming the first one it cannot find.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.editor.blur.BlurView;
import com.galtevio.picstarai.views.SeekbarView;

public final class ActivityBlurToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurry;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final SeekbarView sbSize;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as a plain View, so any view class declared under the id view satisfies this lookup.
   */
  @NonNull
  public final View view;

  /**
   * Stores the views unchanged. The constructor is private, so instances come only from bind,
   * which has already checked every argument for null.
   */
  private ActivityBlurToolBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurry,
      @NonNull ConstraintLayout iConfig, @NonNull RecyclerView rvOptions,
      @NonNull SeekbarView sbSize, @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.blurry = blurry;
    this.iConfig = iConfig;
    this.rvOptions = rvOptions;
    this.sbSize = sbSize;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlurToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlurToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflater never attaches the view; the addView
    // below does that only when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_blur_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlurToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it holds the failing id. For example, if
    // sbSize is missing, id is R.id.sbSize, and toolbar and view are never looked up.
    missingId: {
      id = R.id.blurry;
      BlurView blurry = ViewBindings.findChildViewById(rootView, id);
      if (blurry == null) {
        break missingId;
      }

      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.sbSize;
      SeekbarView sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top element must be one; any other
      // root type throws ClassCastException.
      return new ActivityBlurToolBinding((ConstraintLayout) rootView, blurry, iConfig, rvOptions,
          sbSize, toolbar, view);
    }
    // Turns the failing id into its full resource name, such as <package>:id/sbSize, for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
