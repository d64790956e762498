/*
 * Binds the activity_motion_tool layout to twelve typed views under a ConstraintLayout root, among
 * them a MotionView, three SeekBars and a ProgressBar. inflate builds the tree and passes it to
 * bind, and bind can also be given a tree inflated elsewhere. bind resolves every required ID in a
 * fixed order and calls the private constructor only when all twelve are found. The first ID that
 * is absent ends the lookups and is reported in a NullPointerException.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.editor.motion.MotionView;

/**
 * Each field is final and assigned once, from the tree that bind was given.
 */
public final class ActivityMotionToolBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to it. Any other root type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final RelativeLayout iSave;

  @NonNull
  public final MotionView imageViewTouch;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivErase;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SeekBar sbCount;

  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final SeekBar sbRotate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRotate;

  /**
   * Private, so instances exist only after bind has found all twelve views. The arguments are
   * stored unchanged.
   */
  private ActivityMotionToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iConfig, @NonNull RelativeLayout iSave,
      @NonNull MotionView imageViewTouch, @NonNull ImageView ivCover, @NonNull ImageView ivErase,
      @NonNull ImageView ivPhoto, @NonNull ProgressBar progress, @NonNull SeekBar sbCount,
      @NonNull SeekBar sbOpacity, @NonNull SeekBar sbRotate, @NonNull Toolbar toolbar,
      @NonNull TextView tvRotate) {
    this.rootView = rootView;
    this.iConfig = iConfig;
    this.iSave = iSave;
    this.imageViewTouch = imageViewTouch;
    this.ivCover = ivCover;
    this.ivErase = ivErase;
    this.ivPhoto = ivPhoto;
    this.progress = progress;
    this.sbCount = sbCount;
    this.sbOpacity = sbOpacity;
    this.sbRotate = sbRotate;
    this.toolbar = toolbar;
    this.tvRotate = tvRotate;
  }

  /**
   * Returns the view that was passed to bind. It is the container of the twelve children, not one
   * of them.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so no parent-derived layout params are applied to the root.
   */
  @NonNull
  public static ActivityMotionToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true, the root is added to
   * parent with addView before binding, which needs a non-null parent. Passing parent still lets
   * the inflater size the root's layout params from it.
   */
  @NonNull
  public static ActivityMotionToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_motion_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches the children of rootView, not rootView itself, and returns null if
   * rootView is not a ViewGroup. The order of the checks decides which ID is reported: with
   * ivCover and tvRotate both absent, the block exits at ivCover and tvRotate is never examined.
   */
  @NonNull
  public static ActivityMotionToolBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.iSave;
      RelativeLayout iSave = ViewBindings.findChildViewById(rootView, id);
      if (iSave == null) {
        break missingId;
      }

      id = R.id.imageViewTouch;
      // Assigning the found view to a MotionView local throws ClassCastException if the view has
      // another type. Each typed lookup in this method behaves the same way.
      MotionView imageViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTouch == null) {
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

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sbCount;
      SeekBar sbCount = ViewBindings.findChildViewById(rootView, id);
      if (sbCount == null) {
        break missingId;
      }

      id = R.id.sbOpacity;
      SeekBar sbOpacity = ViewBindings.findChildViewById(rootView, id);
      if (sbOpacity == null) {
        break missingId;
      }

      id = R.id.sbRotate;
      SeekBar sbRotate = ViewBindings.findChildViewById(rootView, id);
      if (sbRotate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRotate;
      TextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass, so a wrong root type surfaces here as
      // ClassCastException rather than as a missing-view error.
      return new ActivityMotionToolBinding((ConstraintLayout) rootView, iConfig, iSave,
          imageViewTouch, ivCover, ivErase, ivPhoto, progress, sbCount, sbOpacity, sbRotate,
          toolbar, tvRotate);
    }
    // Only a break leads here, so id holds the first ID that was not found. getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as NullPointerException rather than a dedicated type, so callers that
    // handle it must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
