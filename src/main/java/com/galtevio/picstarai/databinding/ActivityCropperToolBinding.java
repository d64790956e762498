/*
 * Binds the activity_cropper_tool layout to typed fields so callers reach its views without
 * repeated lookups. Both inflate overloads build the view tree from the layout resource and pass
 * its root to bind. bind finds each required child by id, casts the root to ConstraintLayout, and
 * packs everything into one instance whose fields never change. Callers either inflate through
 * this class or hand an already inflated root to bind. On either path, an absent child stops
 * construction with an exception that names its id.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.editor.cropper.CropImageView;

public final class ActivityCropperToolBinding implements ViewBinding {
    /**
     * Holds the inflated top-level view, reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CropImageView croppy;

    @NonNull
    public final ConstraintLayout iConfig;

    @NonNull
    public final TextView iHorizontal;

    @NonNull
    public final TextView iLeft;

    @NonNull
    public final TextView iRight;

    @NonNull
    public final TextView iVertical;

    @NonNull
    public final RecyclerView ratio;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View view;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each field is non-null
     * for the whole life of the instance.
     */
    private ActivityCropperToolBinding(@NonNull ConstraintLayout rootView, @NonNull CropImageView croppy,
            @NonNull ConstraintLayout iConfig, @NonNull TextView iHorizontal, @NonNull TextView iLeft,
            @NonNull TextView iRight, @NonNull TextView iVertical, @NonNull RecyclerView ratio,
            @NonNull Toolbar toolbar, @NonNull View view) {
        this.rootView = rootView;
        this.croppy = croppy;
        this.iConfig = iConfig;
        this.iHorizontal = iHorizontal;
        this.iLeft = iLeft;
        this.iRight = iRight;
        this.iVertical = iVertical;
        this.ratio = ratio;
        this.toolbar = toolbar;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropperToolBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropperToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. With attachment it would return the parent rather
        // than the layout root, and bind must receive the layout root.
        View root = inflater.inflate(R.layout.activity_cropper_tool, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropperToolBinding bind(@NonNull View rootView) {
        // Any missing view ends the lookup and reports its id.
        int id;
        // Each step stores its id in id before searching. For example, if croppy is found but
        // iConfig is not, the break leaves id equal to R.id.iConfig, and the message after the
        // block names iConfig.
        missingId: {
            id = R.id.croppy;
            CropImageView croppy = ViewBindings.findChildViewById(rootView, id);
            if (croppy == null) {
                break missingId;
            }

            id = R.id.iConfig;
            ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
            if (iConfig == null) {
                break missingId;
            }

            id = R.id.iHorizontal;
            TextView iHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (iHorizontal == null) {
                break missingId;
            }

            id = R.id.iLeft;
            TextView iLeft = ViewBindings.findChildViewById(rootView, id);
            if (iLeft == null) {
                break missingId;
            }

            id = R.id.iRight;
            TextView iRight = ViewBindings.findChildViewById(rootView, id);
            if (iRight == null) {
                break missingId;
            }

            id = R.id.iVertical;
            TextView iVertical = ViewBindings.findChildViewById(rootView, id);
            if (iVertical == null) {
                break missingId;
            }

            id = R.id.ratio;
            RecyclerView ratio = ViewBindings.findChildViewById(rootView, id);
            if (ratio == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityCropperToolBinding((ConstraintLayout) rootView, croppy, iConfig, iHorizontal, iLeft,
                    iRight, iVertical, ratio, toolbar, view);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
