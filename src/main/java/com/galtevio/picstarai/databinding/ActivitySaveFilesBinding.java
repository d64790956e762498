/*
 * Gives typed access to the three required views of the activity_save_files layout. inflate builds
 * the layout and delegates to bind, which finds noData, rvImages and toolbar by id in that order.
 * bind either returns a new immutable instance or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class ActivitySaveFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout noData;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySaveFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout noData, @NonNull RecyclerView rvImages, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.noData = noData;
    this.rvImages = rvImages;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root itself, so a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_save_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveFilesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break jumps past the return to the throw, with id still set to the lookup that failed. For
    // example, a missing rvImages leaves id at R.id.rvImages, and toolbar is never looked up.
    missingId: {
      id = R.id.noData;
      RelativeLayout noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root, so bind accepts only a view whose class is ConstraintLayout or a subclass.
      return new ActivitySaveFilesBinding((ConstraintLayout) rootView, noData, rvImages, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
