/*
 * Binds the font item layout, whose CornerLayout root contains a single TextView, either by
 * inflating it or by wrapping a view already inflated. bind casts the root and looks up the title
 * by id, and iFont and rootView end up as the same CornerLayout.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.CornerLayout;

/**
 * Metin font öğesi (`item_text_font`).
 * 1 alan içerir: tvTitle (başlık metni).
 */
public final class ItemTextFontBinding implements ViewBinding {
  @NonNull
  private final CornerLayout rootView;

  @NonNull
  public final CornerLayout iFont;

  @NonNull
  public final TextView tvTitle;

  private ItemTextFontBinding(@NonNull CornerLayout rootView, @NonNull CornerLayout iFont,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iFont = iFont;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CornerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_text_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextFontBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before the tvTitle
      // check runs.
      CornerLayout iFont = (CornerLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTextFontBinding((CornerLayout) rootView, iFont, tvTitle);
    }
    // Reached only through break, with id equal to R.id.tvTitle, the single lookup that can fail.
    // getResourceName turns that id into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
