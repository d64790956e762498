/*
 * Binds the views of the activity_hsl_tool layout to typed fields, so callers do not have to look
 * them up repeatedly. Callers either use inflate, which inflates the layout and passes its root to
 * bind, or call bind on a tree they inflated themselves. bind looks up all sixteen required IDs
 * under the root in a fixed order. It calls the private constructor only when every lookup
 * succeeds, so every public field of a built instance refers to a view in that one tree. If any ID
 * is absent, no instance is made and bind throws.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.SeekbarView;

/**
 * Every field is final and set once. The binding therefore reflects the tree as it was when bound;
 * views that are added or replaced later are not picked up.
 */
public final class ActivityHslToolBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind casts
   * the bound root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is filled only from a successful lookup in bind, so none of them is
   * null on a built binding.
   */
  @NonNull
  public final RadioButton blue;

  @NonNull
  public final RadioGroup colorSelection;

  @NonNull
  public final RadioButton cyan;

  @NonNull
  public final RadioButton green;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RadioButton mergenta;

  @NonNull
  public final RadioButton red;

  @NonNull
  public final SeekbarView sbHue;

  @NonNull
  public final SeekbarView sbLight;

  @NonNull
  public final SeekbarView sbSatu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHue;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvSat;

  @NonNull
  public final RadioButton yellow;

  /**
   * Private, so instances come only from bind after all lookups have passed. It stores its
   * arguments without checking them.
   */
  private ActivityHslToolBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton blue,
      @NonNull RadioGroup colorSelection, @NonNull RadioButton cyan, @NonNull RadioButton green,
      @NonNull ConstraintLayout iConfig, @NonNull ImageView ivImage, @NonNull RadioButton mergenta,
      @NonNull RadioButton red, @NonNull SeekbarView sbHue, @NonNull SeekbarView sbLight,
      @NonNull SeekbarView sbSatu, @NonNull Toolbar toolbar, @NonNull TextView tvHue,
      @NonNull TextView tvLight, @NonNull TextView tvSat, @NonNull RadioButton yellow) {
    this.rootView = rootView;
    this.blue = blue;
    this.colorSelection = colorSelection;
    this.cyan = cyan;
    this.green = green;
    this.iConfig = iConfig;
    this.ivImage = ivImage;
    this.mergenta = mergenta;
    this.red = red;
    this.sbHue = sbHue;
    this.sbLight = sbLight;
    this.sbSatu = sbSatu;
    this.toolbar = toolbar;
    this.tvHue = tvHue;
    this.tvLight = tvLight;
    this.tvSat = tvSat;
    this.yellow = yellow;
  }

  /**
   * Returns the view that was handed to bind, already cast. That root is not itself one of the
   * looked-up children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not derived
   * from any parent.
   */
  @NonNull
  public static ActivityHslToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach; attaching is done here with addView, after
   * inflation and before bind. Passing parent still lets the inflater build the root's layout
   * params from it. When attachToParent is true, parent must be non-null because addView is called
   * on it.
   */
  @NonNull
  public static ActivityHslToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hsl_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
   * returns null when rootView is not a ViewGroup. Lookups run in field order and stop at the
   * first miss. For example, if both cyan and toolbar are absent, the block exits at cyan, and the
   * message names cyan only.
   */
  @NonNull
  public static ActivityHslToolBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.blue;
      RadioButton blue = ViewBindings.findChildViewById(rootView, id);
      if (blue == null) {
        break missingId;
      }

      id = R.id.colorSelection;
      RadioGroup colorSelection = ViewBindings.findChildViewById(rootView, id);
      if (colorSelection == null) {
        break missingId;
      }

      id = R.id.cyan;
      RadioButton cyan = ViewBindings.findChildViewById(rootView, id);
      if (cyan == null) {
        break missingId;
      }

      id = R.id.green;
      RadioButton green = ViewBindings.findChildViewById(rootView, id);
      if (green == null) {
        break missingId;
      }

      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.mergenta;
      RadioButton mergenta = ViewBindings.findChildViewById(rootView, id);
      if (mergenta == null) {
        break missingId;
      }

      id = R.id.red;
      RadioButton red = ViewBindings.findChildViewById(rootView, id);
      if (red == null) {
        break missingId;
      }

      id = R.id.sbHue;
      SeekbarView sbHue = ViewBindings.findChildViewById(rootView, id);
      if (sbHue == null) {
        break missingId;
      }

      id = R.id.sbLight;
      SeekbarView sbLight = ViewBindings.findChildViewById(rootView, id);
      if (sbLight == null) {
        break missingId;
      }

      id = R.id.sbSatu;
      SeekbarView sbSatu = ViewBindings.findChildViewById(rootView, id);
      if (sbSatu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHue;
      TextView tvHue = ViewBindings.findChildViewById(rootView, id);
      if (tvHue == null) {
        break missingId;
      }

      id = R.id.tvLight;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tvSat;
      TextView tvSat = ViewBindings.findChildViewById(rootView, id);
      if (tvSat == null) {
        break missingId;
      }

      id = R.id.yellow;
      RadioButton yellow = ViewBindings.findChildViewById(rootView, id);
      if (yellow == null) {
        break missingId;
      }

      // The cast is the only check on the root's type. A root of another type raises
      // ClassCastException here, even though all sixteen lookups passed.
      return new ActivityHslToolBinding((ConstraintLayout) rootView, blue, colorSelection, cyan,
          green, iConfig, ivImage, mergenta, red, sbHue, sbLight, sbSatu, toolbar, tvHue, tvLight,
          tvSat, yellow);
    }
    // Reached only through a break, so id still holds the ID that was not found. getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException rather than a dedicated exception type,
    // so callers that want to handle it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
