/*
 * Binds the views of the fragment_text_tool layout to typed final fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each of the 25 required children by id and only then calls the private
 * constructor, and it can also be called alone on a tree inflated elsewhere. A missing child stops
 * bind with a NullPointerException naming the absent id, so a returned binding holds every field
 * non-null. The fields are set once and never change, and getRoot returns the same root view that
 * was passed to bind.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class FragmentTextToolBinding implements ViewBinding {
  /**
   * Root of the tree, typed ConstraintLayout because bind casts the passed view to that class;
   * getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox box;

  @NonNull
  public final ConstraintLayout cTools;

  @NonNull
  public final ScrollView ctxStyle;

  @NonNull
  public final RecyclerView rvBg;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final RecyclerView rvFont;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final SeekBar sbBg;

  @NonNull
  public final SeekBar sbHeight;

  @NonNull
  public final SeekBar sbOpacity;

  @NonNull
  public final SeekBar sbRadius;

  @NonNull
  public final SeekBar sbSize;

  @NonNull
  public final SeekBar sbWidth;

  @NonNull
  public final ConstraintLayout svFont;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final EditText tvEdit;

  @NonNull
  public final TextView tvFontColor;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvOps;

  @NonNull
  public final TextView tvRadius;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvWidth;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * found non-null.
   */
  private FragmentTextToolBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox box,
      @NonNull ConstraintLayout cTools, @NonNull ScrollView ctxStyle, @NonNull RecyclerView rvBg,
      @NonNull RecyclerView rvColor, @NonNull RecyclerView rvFont, @NonNull RecyclerView rvOptions,
      @NonNull SeekBar sbBg, @NonNull SeekBar sbHeight, @NonNull SeekBar sbOpacity,
      @NonNull SeekBar sbRadius, @NonNull SeekBar sbSize, @NonNull SeekBar sbWidth,
      @NonNull ConstraintLayout svFont, @NonNull TextView text, @NonNull TextView tvBg,
      @NonNull TextView tvColor, @NonNull EditText tvEdit, @NonNull TextView tvFontColor,
      @NonNull TextView tvHeight, @NonNull TextView tvOps, @NonNull TextView tvRadius,
      @NonNull TextView tvSize, @NonNull TextView tvText, @NonNull TextView tvWidth) {
    this.rootView = rootView;
    this.box = box;
    this.cTools = cTools;
    this.ctxStyle = ctxStyle;
    this.rvBg = rvBg;
    this.rvColor = rvColor;
    this.rvFont = rvFont;
    this.rvOptions = rvOptions;
    this.sbBg = sbBg;
    this.sbHeight = sbHeight;
    this.sbOpacity = sbOpacity;
    this.sbRadius = sbRadius;
    this.sbSize = sbSize;
    this.sbWidth = sbWidth;
    this.svFont = svFont;
    this.text = text;
    this.tvBg = tvBg;
    this.tvColor = tvColor;
    this.tvEdit = tvEdit;
    this.tvFontColor = tvFontColor;
    this.tvHeight = tvHeight;
    this.tvOps = tvOps;
    this.tvRadius = tvRadius;
    this.tvSize = tvSize;
    this.tvText = tvText;
    this.tvWidth = tvWidth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached, and layout attributes on the layout's
   * root that need a parent's LayoutParams are not applied.
   */
  @NonNull
  public static FragmentTextToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams that match it; attaching is
    // left to the check below, which calls addView itself, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root is already
    // in the parent.
    return bind(root);
  }

  /**
   * Each lookup assigns id first and then searches below rootView, so after a break id holds
   * exactly the lookup that failed. Lookups run in a fixed order and stop at the first gap: if box
   * is found but cTools is not, id is left at R.id.cTools and the error names that id.
   */
  @NonNull
  public static FragmentTextToolBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.box;
      // findChildViewById is generic, so a view with this id but of another class fails at this
      // assignment with ClassCastException, not with the missing-view error.
      CheckBox box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.cTools;
      ConstraintLayout cTools = ViewBindings.findChildViewById(rootView, id);
      if (cTools == null) {
        break missingId;
      }

      id = R.id.ctxStyle;
      ScrollView ctxStyle = ViewBindings.findChildViewById(rootView, id);
      if (ctxStyle == null) {
        break missingId;
      }

      id = R.id.rvBg;
      RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
      if (rvBg == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rvFont;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.sbBg;
      SeekBar sbBg = ViewBindings.findChildViewById(rootView, id);
      if (sbBg == null) {
        break missingId;
      }

      id = R.id.sbHeight;
      SeekBar sbHeight = ViewBindings.findChildViewById(rootView, id);
      if (sbHeight == null) {
        break missingId;
      }

      id = R.id.sbOpacity;
      SeekBar sbOpacity = ViewBindings.findChildViewById(rootView, id);
      if (sbOpacity == null) {
        break missingId;
      }

      id = R.id.sbRadius;
      SeekBar sbRadius = ViewBindings.findChildViewById(rootView, id);
      if (sbRadius == null) {
        break missingId;
      }

      id = R.id.sbSize;
      SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
      if (sbSize == null) {
        break missingId;
      }

      id = R.id.sbWidth;
      SeekBar sbWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbWidth == null) {
        break missingId;
      }

      id = R.id.svFont;
      // The declared types, not the names, decide what the layout may hold: svFont must be a
      // ConstraintLayout and ctxStyle above must be a ScrollView.
      ConstraintLayout svFont = ViewBindings.findChildViewById(rootView, id);
      if (svFont == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvBg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      // tvEdit is the only child typed EditText, so the layout must use an editable text view
      // under this id.
      EditText tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvFontColor;
      TextView tvFontColor = ViewBindings.findChildViewById(rootView, id);
      if (tvFontColor == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvOps;
      TextView tvOps = ViewBindings.findChildViewById(rootView, id);
      if (tvOps == null) {
        break missingId;
      }

      id = R.id.tvRadius;
      TextView tvRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvRadius == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvWidth;
      TextView tvWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvWidth == null) {
        break missingId;
      }

      // The cast runs only after all 25 lookups have passed and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentTextToolBinding((ConstraintLayout) rootView, box, cTools, ctxStyle, rvBg,
          rvColor, rvFont, rvOptions, sbBg, sbHeight, sbOpacity, sbRadius, sbSize, sbWidth, svFont,
          text, tvBg, tvColor, tvEdit, tvFontColor, tvHeight, tvOps, tvRadius, tvSize, tvText,
          tvWidth);
    }
    // Reached only through a break. getResourceName turns the failed id into a name of the form
    // package:type/entry and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
