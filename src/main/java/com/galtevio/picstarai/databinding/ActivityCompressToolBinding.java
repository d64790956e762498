/*
 * Binds the fourteen required child views of activity_compress_tool and its ConstraintLayout root
 * to final fields. inflate builds the tree and hands it to bind. bind looks up each id in field
 * order, returns a binding only when every view is found, and otherwise throws naming the first
 * missing id.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class ActivityCompressToolBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; it is not itself looked up, only cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cSize;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final RelativeLayout iSave;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout layoutYsh;

  @NonNull
  public final LinearLayout layoutYt;

  @NonNull
  public final TextView oSize;

  @NonNull
  public final ProgressBar prog;

  /**
   * A platform SeekBar, so the layout must declare SeekBar or a subclass under this id for the
   * implicit cast in bind to hold.
   */
  @NonNull
  public final SeekBar sbQuality;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQe;

  @NonNull
  public final TextView tvQuality;

  @NonNull
  public final TextView ytoSize;

  /**
   * Private, so instances come only from bind. Each argument is stored unchanged and has already
   * been checked for null.
   */
  private ActivityCompressToolBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cSize,
      @NonNull ImageView divider, @NonNull ConstraintLayout iConfig,
      @NonNull RelativeLayout iSave, @NonNull ImageView ivImage, @NonNull LinearLayout layoutYsh,
      @NonNull LinearLayout layoutYt, @NonNull TextView oSize, @NonNull ProgressBar prog,
      @NonNull SeekBar sbQuality, @NonNull Toolbar toolbar, @NonNull TextView tvQe,
      @NonNull TextView tvQuality, @NonNull TextView ytoSize) {
    this.rootView = rootView;
    this.cSize = cSize;
    this.divider = divider;
    this.iConfig = iConfig;
    this.iSave = iSave;
    this.ivImage = ivImage;
    this.layoutYsh = layoutYsh;
    this.layoutYt = layoutYt;
    this.oSize = oSize;
    this.prog = prog;
    this.sbQuality = sbQuality;
    this.toolbar = toolbar;
    this.tvQe = tvQe;
    this.tvQuality = tvQuality;
    this.ytoSize = ytoSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the root's layout attributes take effect only once
   * the caller places getRoot in a container.
   */
  @NonNull
  public static ActivityCompressToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompressToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach the view; the manual addView below is the only
    // attachment, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_compress_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompressToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With fourteen lookups in field order, a missing view stops the search at that point. If tvQe
    // is absent, id stays R.id.tvQe, and tvQuality and ytoSize are never searched.
    missingId: {
      id = R.id.cSize;
      TextView cSize = ViewBindings.findChildViewById(rootView, id);
      if (cSize == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.iSave;
      RelativeLayout iSave = ViewBindings.findChildViewById(rootView, id);
      if (iSave == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.layoutYsh;
      LinearLayout layoutYsh = ViewBindings.findChildViewById(rootView, id);
      if (layoutYsh == null) {
        break missingId;
      }

      id = R.id.layoutYt;
      LinearLayout layoutYt = ViewBindings.findChildViewById(rootView, id);
      if (layoutYt == null) {
        break missingId;
      }

      id = R.id.oSize;
      TextView oSize = ViewBindings.findChildViewById(rootView, id);
      if (oSize == null) {
        break missingId;
      }

      id = R.id.prog;
      ProgressBar prog = ViewBindings.findChildViewById(rootView, id);
      if (prog == null) {
        break missingId;
      }

      id = R.id.sbQuality;
      SeekBar sbQuality = ViewBindings.findChildViewById(rootView, id);
      if (sbQuality == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvQe;
      TextView tvQe = ViewBindings.findChildViewById(rootView, id);
      if (tvQe == null) {
        break missingId;
      }

      id = R.id.tvQuality;
      TextView tvQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvQuality == null) {
        break missingId;
      }

      // ytoSize is the last lookup, so getting past this check means all fourteen views were
      // found.
      id = R.id.ytoSize;
      TextView ytoSize = ViewBindings.findChildViewById(rootView, id);
      if (ytoSize == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ActivityCompressToolBinding((ConstraintLayout) rootView, cSize, divider, iConfig,
          iSave, ivImage, layoutYsh, layoutYt, oSize, prog, sbQuality, toolbar, tvQe, tvQuality,
          ytoSize);
    }
    // getResourceName expands the failing id to its full name, such as <package>:id/tvQe, and the
    // NullPointerException carries that name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
