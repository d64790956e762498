/*
 * Holds the two required views of the activity_splash_csj layout, splashContainer and tv1, next to
 * its ConstraintLayout root. bind looks them up in that order and throws a NullPointerException
 * naming the first one absent. Otherwise it returns a new instance whose final fields never
 * change.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class ActivitySplashCsjBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id splash_container; the field name is that id in camel case.
   */
  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final TextView tv1;

  private ActivitySplashCsjBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout splashContainer, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashCsjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashCsjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the returned view is the layout root; a non-null parent is needed
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_csj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashCsjBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If splash_container is missing, the break leaves id at R.id.splash_container and tv1 is
    // never looked up.
    missingId: {
      id = R.id.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Casts the root, which must be a ConstraintLayout.
      return new ActivitySplashCsjBinding((ConstraintLayout) rootView, splashContainer, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
