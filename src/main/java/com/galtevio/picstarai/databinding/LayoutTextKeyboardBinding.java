/*
 * Binds the keyboard popup's container, a LinearLayout with no looked-up children, so bind only
 * checks for null and casts the root. Both inflate paths end there, and the binding holds that one
 * view as both rootView and popuplayout.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtevio.picstarai.R;

/**
 * Klavye popup'ı için dış container (`layout_text_keyboard`).
 */
public final class LayoutTextKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popuplayout;

  private LayoutTextKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popuplayout) {
    this.rootView = rootView;
    this.popuplayout = popuplayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToParent true calls addView on it
    // directly, so it then must be non-null.
    View root = inflater.inflate(R.layout.layout_text_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextKeyboardBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. The only failures are a null view,
    // reported as a NullPointerException naming rootView, and a root that is not a LinearLayout,
    // which throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout popuplayout = (LinearLayout) rootView;

    return new LayoutTextKeyboardBinding((LinearLayout) rootView, popuplayout);
  }
}
