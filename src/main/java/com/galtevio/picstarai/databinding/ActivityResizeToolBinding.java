/*
 * Binds the activity_resize_tool layout to seven typed, final fields. Both inflate overloads end
 * in bind, which looks the views up by id in a fixed order. bind either wraps them with the
 * ConstraintLayout root in a new instance or throws a NullPointerException naming the first id it
 * could not find. tvWidth and tvHeight are EditText fields, so their text can be edited by the
 * user.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class ActivityResizeToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout eMe;

  @NonNull
  public final ProgressBar eProgressing;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText tvHeight;

  @NonNull
  public final EditText tvWidth;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityResizeToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout eMe, @NonNull ProgressBar eProgressing,
      @NonNull ConstraintLayout iConfig, @NonNull ImageView ivImage, @NonNull Toolbar toolbar,
      @NonNull EditText tvHeight, @NonNull EditText tvWidth) {
    this.rootView = rootView;
    this.eMe = eMe;
    this.eProgressing = eProgressing;
    this.iConfig = iConfig;
    this.ivImage = ivImage;
    this.toolbar = toolbar;
    this.tvHeight = tvHeight;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResizeToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResizeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the returned view is the layout root; attachment, when asked for,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_resize_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResizeToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if eMe and eProgressing are found but iConfig is not, the break leaves id at
    // R.id.iConfig. The later four ids are never checked, and the exception names iConfig.
    missingId: {
      id = R.id.eMe;
      LinearLayout eMe = ViewBindings.findChildViewById(rootView, id);
      if (eMe == null) {
        break missingId;
      }

      id = R.id.eProgressing;
      ProgressBar eProgressing = ViewBindings.findChildViewById(rootView, id);
      if (eProgressing == null) {
        break missingId;
      }

      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      EditText tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvWidth;
      EditText tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityResizeToolBinding((ConstraintLayout) rootView, eMe, eProgressing, iConfig,
          ivImage, toolbar, tvHeight, tvWidth);
    }
    // getResourceName turns the numeric id into its package:id/entry name so the error is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
