/*
 * Binds the activity_more layout, whose root is a LinearLayout, to seven typed child views.
 * inflate creates the tree and delegates to bind, and bind may also be called on an existing tree.
 * bind resolves each ID in order and constructs the binding only when all are present; the first
 * absent ID stops it and is reported by name in the exception.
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
 * All fields are final references into one inflated tree, taken when bind ran.
 */
public final class ActivityMoreBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to that type. A root of any other type makes
   * bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names do not always match resource names: backBtn is looked up as back_btn and topView
   * as top_view, so renaming an ID in the layout means changing the R.id reference in bind.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout linearLayoutAgree;

  @NonNull
  public final LinearLayout linearLayoutFeedback;

  @NonNull
  public final LinearLayout linearLayoutPrivacy;

  @NonNull
  public final LinearLayout linearLayoutVersion;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull LinearLayout linearLayoutAgree, @NonNull LinearLayout linearLayoutFeedback,
      @NonNull LinearLayout linearLayoutPrivacy, @NonNull LinearLayout linearLayoutVersion,
      @NonNull View topView, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.linearLayoutAgree = linearLayoutAgree;
    this.linearLayoutFeedback = linearLayoutFeedback;
    this.linearLayoutPrivacy = linearLayoutPrivacy;
    this.linearLayoutVersion = linearLayoutVersion;
    this.topView = topView;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. When attachToParent is true, it is added to
   * parent with addView before bind, so parent must then be non-null.
   */
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, not rootView itself. Checks run in field order and
   * stop at the first miss. If both linearLayoutPrivacy and tvVersion are absent, only
   * linearLayoutPrivacy is named in the message.
   */
  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view, with its ID kept in id.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.linearLayoutAgree;
      LinearLayout linearLayoutAgree = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAgree == null) {
        break missingId;
      }

      id = R.id.linearLayoutFeedback;
      LinearLayout linearLayoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.linearLayoutPrivacy;
      LinearLayout linearLayoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPrivacy == null) {
        break missingId;
      }

      id = R.id.linearLayoutVersion;
      LinearLayout linearLayoutVersion = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVersion == null) {
        break missingId;
      }

      id = R.id.top_view;
      // topView is typed as plain View, so any view type with this ID passes. The typed fields
      // fail with a ClassCastException if the found view has another type.
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityMoreBinding((LinearLayout) rootView, backBtn, linearLayoutAgree,
          linearLayoutFeedback, linearLayoutPrivacy, linearLayoutVersion, topView, tvVersion);
    }
    // Reached only after a break, so id is the first ID that was not found. Its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
