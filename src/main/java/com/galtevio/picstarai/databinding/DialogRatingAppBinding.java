/*
 * Holds the ten views of dialog_rating_app: the star row eRatingBar, its star images iStar1 to
 * iStar5, the close icon and three texts. inflate creates the layout and passes its root to bind.
 * bind looks up the ids one at a time in declaration order and builds the holder only after every
 * lookup has returned a view. Otherwise the first missing id ends the search and its resource name
 * goes into a NullPointerException, so a layout that lacks any of the ten views cannot be bound.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

/**
 * Holds the views of dialog_rating_app: the five stars in eRatingBar, the texts, the submit button
 * and the close icon.
 */
public final class DialogRatingAppBinding implements ViewBinding {
  /**
   * Returned by getRoot as the layout's outermost view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout eRatingBar;

  @NonNull
  public final ImageView iStar1;

  @NonNull
  public final ImageView iStar2;

  @NonNull
  public final ImageView iStar3;

  @NonNull
  public final ImageView iStar4;

  @NonNull
  public final ImageView iStar5;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * This constructor is private, so every instance comes from bind with all ten views already
   * found.
   */
  private DialogRatingAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout eRatingBar,
      @NonNull ImageView iStar1, @NonNull ImageView iStar2, @NonNull ImageView iStar3,
      @NonNull ImageView iStar4, @NonNull ImageView iStar5, @NonNull ImageView ivClose,
      @NonNull TextView tvRate, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.eRatingBar = eRatingBar;
    this.iStar1 = iStar1;
    this.iStar2 = iStar2;
    this.iStar3 = iStar3;
    this.iStar4 = iStar4;
    this.iStar5 = iStar5;
    this.ivClose = ivClose;
    this.tvRate = tvRate;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks to attach, because parent.addView
    // below does the attaching and the returned root is still this layout's view.
    View root = inflater.inflate(R.layout.dialog_rating_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingAppBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so it can name the missing view after the block is left
    // early.
    int id;
    missingId: {
      // findChildViewById searches the whole tree below rootView, so the stars are found even
      // though they sit inside eRatingBar.
      id = R.id.eRatingBar;
      LinearLayout eRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (eRatingBar == null) {
        break missingId;
      }

      id = R.id.iStar1;
      ImageView iStar1 = ViewBindings.findChildViewById(rootView, id);
      if (iStar1 == null) {
        break missingId;
      }

      id = R.id.iStar2;
      ImageView iStar2 = ViewBindings.findChildViewById(rootView, id);
      if (iStar2 == null) {
        break missingId;
      }

      id = R.id.iStar3;
      ImageView iStar3 = ViewBindings.findChildViewById(rootView, id);
      if (iStar3 == null) {
        break missingId;
      }

      id = R.id.iStar4;
      ImageView iStar4 = ViewBindings.findChildViewById(rootView, id);
      if (iStar4 == null) {
        break missingId;
      }

      id = R.id.iStar5;
      ImageView iStar5 = ViewBindings.findChildViewById(rootView, id);
      if (iStar5 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast requires the root to be a
      // LinearLayout.
      return new DialogRatingAppBinding((LinearLayout) rootView, eRatingBar, iStar1, iStar2, iStar3,
          iStar4, iStar5, ivClose, tvRate, tvSubmit, tvTitle);
    }
    // getResourceName turns the int id into a readable name for the message, such as
    // com.galtevio.picstarai:id/iStar3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
