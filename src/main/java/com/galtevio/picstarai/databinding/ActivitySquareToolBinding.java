/*
 * Looks up the eight views of activity_square_tool by id and keeps them as fields, so a screen
 * reaches them without calling findViewById. inflate builds the layout and passes its root to
 * bind. bind checks each id in turn and builds the holder only when every view is found; otherwise
 * it throws a NullPointerException that names the first missing id. getRoot returns the
 * ConstraintLayout root.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.editor.sticker.SplashView;

/**
 * Binds R.layout.activity_square_tool, shared by the blur-square and splash tools.
 */
public final class ActivitySquareToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout rlSave;

  @NonNull
  public final RecyclerView rvStyle;

  @NonNull
  public final SeekBar sbBlur;

  @NonNull
  public final SplashView spView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * This constructor is private, so instances come only from bind, which has already found every
   * view.
   */
  private ActivitySquareToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivApply,
      @NonNull ImageView ivBg, @NonNull RelativeLayout rlSave, @NonNull RecyclerView rvStyle,
      @NonNull SeekBar sbBlur, @NonNull SplashView spView, @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivApply = ivApply;
    this.ivBg = ivBg;
    this.rlSave = rlSave;
    this.rvStyle = rvStyle;
    this.sbBlur = sbBlur;
    this.spView = spView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySquareToolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySquareToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and then added by hand, so the returned root is the
    // layout's own view rather than parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_square_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySquareToolBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so the code after the labeled block knows which view to name
    // when one is missing.
    int id;
    // break missingId leaves this block at the first missing view, so the return at its end runs
    // only when all eight views were found.
    missingId: {
      id = R.id.ivApply;
      ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rlSave;
      RelativeLayout rlSave = ViewBindings.findChildViewById(rootView, id);
      if (rlSave == null) {
        break missingId;
      }

      id = R.id.rvStyle;
      RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvStyle == null) {
        break missingId;
      }

      id = R.id.sbBlur;
      SeekBar sbBlur = ViewBindings.findChildViewById(rootView, id);
      if (sbBlur == null) {
        break missingId;
      }

      id = R.id.spView;
      SplashView spView = ViewBindings.findChildViewById(rootView, id);
      if (spView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivitySquareToolBinding((ConstraintLayout) rootView, ivApply, ivBg, rlSave,
          rvStyle, sbBlur, spView, toolbar, tvTitle);
    }
    // getResourceName gives the full name for the message, for example
    // com.galtevio.picstarai:id/spView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
