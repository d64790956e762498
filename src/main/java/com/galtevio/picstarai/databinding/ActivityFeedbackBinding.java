/*
 * Gives typed access to the views of the feedback screen layout. Instances come only from the
 * static methods: inflate builds the tree from R.layout.activity_feedback and passes its root to
 * bind. bind looks up five views by id and hands them, with the root, to the private constructor.
 * Because bind throws when any lookup fails, every public field of a returned binding is non-null.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout, the layout's root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RelativeLayout boxMain;

  @NonNull
  public final EditText editFeedback;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TextView textDigitalCompass;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull RelativeLayout boxMain, @NonNull EditText editFeedback,
      @NonNull TextView submitBtn, @NonNull TextView textDigitalCompass) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.boxMain = boxMain;
    this.editFeedback = editFeedback;
    this.submitBtn = submitBtn;
    this.textDigitalCompass = textDigitalCompass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so inflate returns the layout's own root rather than
    // the parent, which is what bind needs. The parent is still given so the root's layout params
    // fit it.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a failed lookup breaks out of the block with that id still
    // set for the error message.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.box_main;
      RelativeLayout boxMain = ViewBindings.findChildViewById(rootView, id);
      if (boxMain == null) {
        break missingId;
      }

      id = R.id.edit_feedback;
      EditText editFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editFeedback == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.text_digital_compass;
      TextView textDigitalCompass = ViewBindings.findChildViewById(rootView, id);
      if (textDigitalCompass == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, backBtn, boxMain, editFeedback,
          submitBtn, textDigitalCompass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
