/*
 * Wraps a message row, a LinearLayout root holding one TextView, produced by either inflate
 * overload or by bind on an existing view. bind requires the msg child, then exposes the root
 * twice, as getRoot and as parentView.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

/**
 * Bilgilendirme mesajı satırı (`layout_show_message`).
 * Bir TextView (msg) barındırır.
 */
public final class LayoutShowMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final LinearLayout parentView;

  private LayoutShowMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView msg,
      @NonNull LinearLayout parentView) {
    this.rootView = rootView;
    this.msg = msg;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params here. Attaching is a later addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_show_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShowMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // Cast after the msg lookup, so a missing msg is reported before a wrong root type would be.
      LinearLayout parentView = (LinearLayout) rootView;

      return new LayoutShowMessageBinding((LinearLayout) rootView, msg, parentView);
    }
    // Reached only with id equal to R.id.msg, the one lookup that can fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
