/*
 * Binds an adjustment panel whose views come in pairs suffixed 1 and 2 (container, SeekbarView,
 * title and value TextViews), besides a save container, a title and two icons. Either inflate
 * overload inflates the layout without attaching, optionally adds it to the parent, and passes it
 * to bind. bind looks up all twelve child views by id in a fixed order and returns a binding only
 * when every one is found, so no public field is ever null. The root itself is only cast, not
 * looked up.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.SeekbarView;

/**
 * Çift seekbarlı ayarlama paneli (`layout_adjustment_seekbar`).
 *
 * Üç ctx: ctxSave (Done + Close), ctxSeek_1 (etiket, slider, değer), ctxSeek_2 (ikinci slider).
 */
public final class LayoutAdjustmentSeekbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctxSave;

  @NonNull
  public final ConstraintLayout ctxSeek1;

  @NonNull
  public final ConstraintLayout ctxSeek2;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDone;

  /**
   * If the view with id sb_1 has another type, the assignment in bind throws ClassCastException
   * rather than the missing-view exception; the same holds for sb2.
   */
  @NonNull
  public final SeekbarView sb1;

  @NonNull
  public final SeekbarView sb2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvValue1;

  @NonNull
  public final TextView tvValue2;

  private LayoutAdjustmentSeekbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctxSave, @NonNull ConstraintLayout ctxSeek1,
      @NonNull ConstraintLayout ctxSeek2, @NonNull ImageView ivClose, @NonNull ImageView ivDone,
      @NonNull SeekbarView sb1, @NonNull SeekbarView sb2, @NonNull TextView tvTitle,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvValue1,
      @NonNull TextView tvValue2) {
    this.rootView = rootView;
    this.ctxSave = ctxSave;
    this.ctxSeek1 = ctxSeek1;
    this.ctxSeek2 = ctxSeek2;
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.sb1 = sb1;
    this.sb2 = sb2;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvValue1 = tvValue1;
    this.tvValue2 = tvValue2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdjustmentSeekbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdjustmentSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for the root's layout params. When attachToParent is true,
    // addView is called on the parent directly, so it must not be null.
    View root = inflater.inflate(R.layout.layout_adjustment_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdjustmentSeekbarBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    // The first failed lookup leaves the block and skips the rest. For example, if tvTitle_2 is
    // absent, the nine lookups before it succeed, id is R.id.tvTitle_2 at the break, the message
    // names that resource, and tvValue_1 and tvValue_2 are never searched.
    missingId: {
      id = R.id.ctxSave;
      ConstraintLayout ctxSave = ViewBindings.findChildViewById(rootView, id);
      if (ctxSave == null) {
        break missingId;
      }

      // The resource id keeps its underscore while the field is camel-cased, so ctxSeek_1 in the
      // layout becomes ctxSeek1 here; renaming the id in the layout means changing this lookup
      // too.
      id = R.id.ctxSeek_1;
      ConstraintLayout ctxSeek1 = ViewBindings.findChildViewById(rootView, id);
      if (ctxSeek1 == null) {
        break missingId;
      }

      id = R.id.ctxSeek_2;
      ConstraintLayout ctxSeek2 = ViewBindings.findChildViewById(rootView, id);
      if (ctxSeek2 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.sb_1;
      SeekbarView sb1 = ViewBindings.findChildViewById(rootView, id);
      if (sb1 == null) {
        break missingId;
      }

      id = R.id.sb_2;
      SeekbarView sb2 = ViewBindings.findChildViewById(rootView, id);
      if (sb2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle_1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvValue_1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      id = R.id.tvValue_2;
      TextView tvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // fails only once every child has been found.
      return new LayoutAdjustmentSeekbarBinding((ConstraintLayout) rootView, ctxSave, ctxSeek1,
          ctxSeek2, ivClose, ivDone, sb1, sb2, tvTitle, tvTitle1, tvTitle2, tvValue1, tvValue2);
    }
    // getResourceName yields the full resource name of the missing id, which is appended to the
    // message. The failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
