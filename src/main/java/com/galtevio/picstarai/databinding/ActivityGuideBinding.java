/*
 * Binds R.layout.activity_guide to three typed fields: a LinearLayout, a TextView and a
 * ViewPager2. Code gets a binding either through inflate, which creates the tree and calls bind,
 * or by calling bind on a root that is already inflated. bind throws if any of the three ids is
 * absent.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galtevio.picstarai.R;

public final class ActivityGuideBinding implements ViewBinding {
  /**
   * getRoot returns this typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutPoint;

  @NonNull
  public final TextView startBtn;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutPoint, @NonNull TextView startBtn,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.layoutPoint = layoutPoint;
    this.startBtn = startBtn;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order layout_point, start_btn, viewpager. The first id not found stops the
    // remaining checks and is the one reported.
    missingId: {
      id = R.id.layout_point;
      LinearLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.start_btn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // rootView has to be a RelativeLayout for this cast to succeed.
      return new ActivityGuideBinding((RelativeLayout) rootView, layoutPoint, startBtn, viewpager);
    }
    // id still holds the value of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
