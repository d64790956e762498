/*
 * Wraps the activity_csj_full_ad layout, whose only bound view is its ConstraintLayout root.
 * inflate builds the tree and bind wraps it without looking up any children.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galtevio.picstarai.R;

public final class ActivityCsjFullAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityCsjFullAdBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCsjFullAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCsjFullAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_csj_full_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCsjFullAdBinding bind(@NonNull View rootView) {
        // There are no child lookups that would fail first, so a null root is rejected here with
        // the parameter name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than ConstraintLayout throws ClassCastException.
        return new ActivityCsjFullAdBinding((ConstraintLayout) rootView);
    }
}
