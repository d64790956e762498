/*
 * Maps R.layout.activity_frame_tool to typed fields for the code that drives that screen. inflate
 * creates the view tree, and bind looks up eight views beneath the root before building the
 * binding; these include a PhotoView and a SquareLayout from the app's views package. Fields are
 * final and set once in the constructor, so a binding stays tied to the tree it was built from.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galtevio.picstarai.views.SquareLayout;

public final class ActivityFrameToolBinding implements ViewBinding {
  /**
   * Not public; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final LinearLayout iFrame;

  @NonNull
  public final PhotoView ivCover;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final SquareLayout rlSave;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final SeekBar sbColor;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the nine references can only come from a successful bind.
   */
  private ActivityFrameToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iConfig, @NonNull LinearLayout iFrame, @NonNull PhotoView ivCover,
      @NonNull ImageView ivProfile, @NonNull SquareLayout rlSave, @NonNull RecyclerView rvStyle,
      @NonNull SeekBar sbColor, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iConfig = iConfig;
    this.iFrame = iFrame;
    this.ivCover = ivCover;
    this.ivProfile = ivProfile;
    this.rlSave = rlSave;
    this.rvStyle = rvStyle;
    this.sbColor = sbColor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrameToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not done here, so inflate returns the layout's own root; with attach true it
    // would return parent, and bind would receive the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_frame_tool, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the returned root while still attaching it to parent, so
      // parent must be non-null in this case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrameToolBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block, skipping the constructor and leaving id
    // set to the view that was not found.
    missingId: {
      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.iFrame;
      LinearLayout iFrame = ViewBindings.findChildViewById(rootView, id);
      if (iFrame == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PhotoView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.rlSave;
      SquareLayout rlSave = ViewBindings.findChildViewById(rootView, id);
      if (rlSave == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      // sbColor is checked after rvStyle, so if both are absent the error names rvStyle.
      id = R.id.sbColor;
      SeekBar sbColor = ViewBindings.findChildViewById(rootView, id);
      if (sbColor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's ConstraintLayout root; passing another kind of
      // view throws ClassCastException.
      return new ActivityFrameToolBinding((ConstraintLayout) rootView, iConfig, iFrame, ivCover,
          ivProfile, rlSave, rvStyle, sbColor, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
