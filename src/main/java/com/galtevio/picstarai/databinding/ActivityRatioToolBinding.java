/*
 * Keeps typed references to the views of the activity_ratio_tool layout, so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up fourteen required child views in a fixed order and stops at the first one
 * that is absent. When all are found, bind passes them with the root to the private constructor,
 * so every instance holds only non-null views. Fields are final and set once, and the root must be
 * a ConstraintLayout because bind casts it.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.galtevio.picstarai.R;

public final class ActivityRatioToolBinding implements ViewBinding {
  /**
   * Private so it is reached only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cRatio;

  @NonNull
  public final ConstraintLayout ctxRatio;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final FrameLayout iSave;

  /**
   * Unlike ivRatio, this is a PhotoView from the PhotoView library, an ImageView subclass that
   * handles its own pinch-zoom gestures.
   */
  @NonNull
  public final PhotoView ivBlur;

  @NonNull
  public final ImageView ivRatio;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvCrop;

  @NonNull
  public final RecyclerView rvDegrade;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final SeekBar sbBlur;

  @NonNull
  public final SeekBar sbZoom;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View vLine;

  /**
   * Private so instances come only from bind, which has already checked each argument; the
   * constructor itself just stores the references.
   */
  private ActivityRatioToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cRatio, @NonNull ConstraintLayout ctxRatio,
      @NonNull ConstraintLayout iConfig, @NonNull FrameLayout iSave, @NonNull PhotoView ivBlur,
      @NonNull ImageView ivRatio, @NonNull RecyclerView rvColor, @NonNull RecyclerView rvCrop,
      @NonNull RecyclerView rvDegrade, @NonNull RecyclerView rvOptions, @NonNull SeekBar sbBlur,
      @NonNull SeekBar sbZoom, @NonNull Toolbar toolbar, @NonNull View vLine) {
    this.rootView = rootView;
    this.cRatio = cRatio;
    this.ctxRatio = ctxRatio;
    this.iConfig = iConfig;
    this.iSave = iSave;
    this.ivBlur = ivBlur;
    this.ivRatio = ivRatio;
    this.rvColor = rvColor;
    this.rvCrop = rvCrop;
    this.rvDegrade = rvDegrade;
    this.rvOptions = rvOptions;
    this.sbBlur = sbBlur;
    this.sbZoom = sbZoom;
    this.toolbar = toolbar;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatioToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_* attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatioToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the layout root rather than parent; a non-null
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_ratio_tool, parent, false);
    // Attaching is done by hand instead; attachToParent true with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatioToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Because id always holds the
    // id just tried, the error names the first missing view in this order.
    missingId: {
      id = R.id.cRatio;
      // findChildViewById returns null when no view under rootView carries the id. Its result is
      // cast to the declared type, so a view of another class throws ClassCastException.
      ConstraintLayout cRatio = ViewBindings.findChildViewById(rootView, id);
      if (cRatio == null) {
        break missingId;
      }

      id = R.id.ctxRatio;
      ConstraintLayout ctxRatio = ViewBindings.findChildViewById(rootView, id);
      if (ctxRatio == null) {
        break missingId;
      }

      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.iSave;
      FrameLayout iSave = ViewBindings.findChildViewById(rootView, id);
      if (iSave == null) {
        break missingId;
      }

      id = R.id.ivBlur;
      PhotoView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.ivRatio;
      ImageView ivRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivRatio == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rvCrop;
      RecyclerView rvCrop = ViewBindings.findChildViewById(rootView, id);
      if (rvCrop == null) {
        break missingId;
      }

      id = R.id.rvDegrade;
      RecyclerView rvDegrade = ViewBindings.findChildViewById(rootView, id);
      if (rvDegrade == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.sbBlur;
      SeekBar sbBlur = ViewBindings.findChildViewById(rootView, id);
      if (sbBlur == null) {
        break missingId;
      }

      id = R.id.sbZoom;
      SeekBar sbZoom = ViewBindings.findChildViewById(rootView, id);
      if (sbZoom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityRatioToolBinding((ConstraintLayout) rootView, cRatio, ctxRatio, iConfig,
          iSave, ivBlur, ivRatio, rvColor, rvCrop, rvDegrade, rvOptions, sbBlur, sbZoom, toolbar,
          vLine);
    }
    // Example: with cRatio found but ctxRatio absent, id still equals R.id.ctxRatio here, so the
    // message ends with that entry's full name in package:id/ctxRatio form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
