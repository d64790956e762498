/*
 * Wraps the activity_mosaic_tool layout in an object holding eight typed references, including a
 * MosaicView and a SeekBar. inflate creates the tree and passes its root to bind, which can also
 * take a tree built elsewhere. bind checks each required ID in order and builds the binding only
 * when all are found, so no field of a built instance is null. A missing ID makes bind throw
 * instead of returning a partial binding.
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
import com.galtevio.picstarai.editor.MosaicView;

/**
 * The references are final and taken once at bind time. A binding made before the content tree is
 * replaced still points at the old views.
 */
public final class ActivityMosaicToolBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final ImageView iRedo;

  @NonNull
  public final ImageView iUndo;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final MosaicView mcView;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final SeekBar sbSize;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only path to an instance is through bind with all eight views already
   * resolved.
   */
  private ActivityMosaicToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iConfig, @NonNull ImageView iRedo, @NonNull ImageView iUndo,
      @NonNull ImageView ivBg, @NonNull MosaicView mcView, @NonNull RecyclerView rvStyle,
      @NonNull SeekBar sbSize, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iConfig = iConfig;
    this.iRedo = iRedo;
    this.iUndo = iUndo;
    this.ivBg = ivBg;
    this.mcView = mcView;
    this.rvStyle = rvStyle;
    this.sbSize = sbSize;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMosaicToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done here with addView rather than by the inflater, and only when attachToParent
   * is true. In that case parent must not be null. Passing parent still lets the inflater derive
   * the root's layout params.
   */
  @NonNull
  public static ActivityMosaicToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mosaic_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search the children of rootView, not rootView itself, and they stop at the first miss.
   * If iUndo and toolbar are both absent, the block exits at iUndo, and toolbar is not checked.
   */
  @NonNull
  public static ActivityMosaicToolBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.iRedo;
      ImageView iRedo = ViewBindings.findChildViewById(rootView, id);
      if (iRedo == null) {
        break missingId;
      }

      id = R.id.iUndo;
      ImageView iUndo = ViewBindings.findChildViewById(rootView, id);
      if (iUndo == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.mcView;
      // The view with this ID must be a MosaicView, or assigning it throws ClassCastException. The
      // same holds for every typed field here.
      MosaicView mcView = ViewBindings.findChildViewById(rootView, id);
      if (mcView == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sbSize;
      SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, even
      // after every lookup has passed.
      return new ActivityMosaicToolBinding((ConstraintLayout) rootView, iConfig, iRedo, iUndo, ivBg,
          mcView, rvStyle, sbSize, toolbar);
    }
    // Only a break reaches this point, so id still names the missing view. getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
