/*
 * Maps the activity_mirror_tool layout onto seven typed view fields under a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind, while bind can also wrap a tree built
 * elsewhere. bind finds each required ID in turn and constructs the binding only when none is
 * missing; otherwise it throws and names the first missing ID.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.SquareLayout;

/**
 * The fields are final and captured once, so a new binding is needed if the content tree is
 * replaced.
 */
public final class ActivityMirrorToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout iConfig;

  @NonNull
  public final SquareLayout mirrorView;

  @NonNull
  public final RecyclerView recyclerViewStyle;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final Toolbar toolbar;

  /**
   * vStatus and viewLine are typed as plain View, so bind accepts whatever view carries those IDs.
   * The other fields fail with a ClassCastException if the view found has a different type.
   */
  @NonNull
  public final View vStatus;

  @NonNull
  public final View viewLine;

  /**
   * Private, so it runs only from bind once all seven views are found. It stores its arguments as
   * given.
   */
  private ActivityMirrorToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout iConfig, @NonNull SquareLayout mirrorView,
      @NonNull RecyclerView recyclerViewStyle, @NonNull RecyclerView rvOptions,
      @NonNull Toolbar toolbar, @NonNull View vStatus, @NonNull View viewLine) {
    this.rootView = rootView;
    this.iConfig = iConfig;
    this.mirrorView = mirrorView;
    this.recyclerViewStyle = recyclerViewStyle;
    this.rvOptions = rvOptions;
    this.toolbar = toolbar;
    this.vStatus = vStatus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMirrorToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; attaching is done here by addView when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityMirrorToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mirror_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order fixes which ID is reported. If mirrorView and viewLine are both absent, the
   * block exits at mirrorView, and viewLine is never checked.
   */
  @NonNull
  public static ActivityMirrorToolBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.iConfig;
      ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
      if (iConfig == null) {
        break missingId;
      }

      id = R.id.mirrorView;
      SquareLayout mirrorView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorView == null) {
        break missingId;
      }

      id = R.id.recyclerViewStyle;
      RecyclerView recyclerViewStyle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStyle == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vStatus;
      View vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after the lookups have succeeded.
      return new ActivityMirrorToolBinding((ConstraintLayout) rootView, iConfig, mirrorView,
          recyclerViewStyle, rvOptions, toolbar, vStatus, viewLine);
    }
    // id holds the first ID that was not found, because each failed check breaks out right after
    // assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
