/*
 * Holds typed references to a small list item whose LinearLayout root wraps one CornerLayout. The
 * binding is created by inflating the layout or by binding a view inflated elsewhere. Both inflate
 * overloads end in bind, which finds the CornerLayout and casts the root, so bind is the only
 * place the view tree is checked.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.CornerLayout;

/**
 * Küçük renk/beden öğesi (`item_small_color_size`).
 * 2 alan içerir: crlColor (renk göstergesi), ctxColor (kök layout).
 */
public final class ItemSmallColorSizeBinding implements ViewBinding {
  /**
   * Same object as ctxColor, because bind passes the one cast root to both constructor parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CornerLayout crlColor;

  @NonNull
  public final LinearLayout ctxColor;

  private ItemSmallColorSizeBinding(@NonNull LinearLayout rootView,
      @NonNull CornerLayout crlColor, @NonNull LinearLayout ctxColor) {
    this.rootView = rootView;
    this.crlColor = crlColor;
    this.ctxColor = ctxColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallColorSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallColorSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // happens afterwards, and attachToParent true needs a non-null parent because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.item_small_color_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallColorSizeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing
    // resource, so the exception below can name it. The root is cast only after the child is
    // found.
    missingId: {
      id = R.id.crlColor;
      CornerLayout crlColor = ViewBindings.findChildViewById(rootView, id);
      if (crlColor == null) {
        break missingId;
      }

      LinearLayout ctxColor = (LinearLayout) rootView;

      return new ItemSmallColorSizeBinding((LinearLayout) rootView, crlColor, ctxColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
