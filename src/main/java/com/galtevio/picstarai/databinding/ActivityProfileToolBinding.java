/*
 * Gives typed access to the activity_profile_tool layout: a ConstraintLayout root and eight
 * children found by id. The inflate methods create the tree and call bind. bind finds the children
 * one by one and throws at the first missing id, so a partly filled holder is never returned.
 * Fields are final and set only in the private constructor.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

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
 * Carries view references only and does no work after bind returns.
 */
public final class ActivityProfileToolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iBg;

    @NonNull
    public final ConstraintLayout iConfig;

    /**
     * Typed ConstraintLayout, the same class as the root, but found as a child under its own id.
     */
    @NonNull
    public final ConstraintLayout iFrame;

    @NonNull
    public final SquareLayout iSquare;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final RecyclerView rvBg;

    @NonNull
    public final SeekBar sbColor;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Argument order matches the order of the lookups in bind.
     */
    private ActivityProfileToolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iBg,
                                       @NonNull ConstraintLayout iConfig, @NonNull ConstraintLayout iFrame,
                                       @NonNull SquareLayout iSquare, @NonNull ImageView ivImage,
                                       @NonNull RecyclerView rvBg, @NonNull SeekBar sbColor,
                                       @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.iBg = iBg;
        this.iConfig = iConfig;
        this.iFrame = iFrame;
        this.iSquare = iSquare;
        this.ivImage = ivImage;
        this.rvBg = rvBg;
        this.sbColor = sbColor;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container; the returned holder is not attached anywhere.
     */
    @NonNull
    public static ActivityProfileToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileToolBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build the root's layout
        // parameters for that parent while still returning the root itself.
        View root = inflater.inflate(R.layout.activity_profile_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with a NullPointerException whose message names the first missing id; it never returns
     * null.
     */
    @NonNull
    public static ActivityProfileToolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Ids are tried in order from iBg through toolbar; the first null breaks out and leaves id
        // set to that lookup's id.
        missingId:
        {
            id = R.id.iBg;
            ImageView iBg = ViewBindings.findChildViewById(rootView, id);
            if (iBg == null) {
                break missingId;
            }

            id = R.id.iConfig;
            ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
            if (iConfig == null) {
                break missingId;
            }

            id = R.id.iFrame;
            ConstraintLayout iFrame = ViewBindings.findChildViewById(rootView, id);
            if (iFrame == null) {
                break missingId;
            }

            id = R.id.iSquare;
            SquareLayout iSquare = ViewBindings.findChildViewById(rootView, id);
            if (iSquare == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.rvBg;
            RecyclerView rvBg = ViewBindings.findChildViewById(rootView, id);
            if (rvBg == null) {
                break missingId;
            }

            // If only sbColor is missing, the six earlier lookups succeed, the error names
            // sbColor, and the toolbar lookup is never run.
            id = R.id.sbColor;
            SeekBar sbColor = ViewBindings.findChildViewById(rootView, id);
            if (sbColor == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eight children are non-null; the root is cast here, so a root
            // of another class throws ClassCastException.
            return new ActivityProfileToolBinding((ConstraintLayout) rootView, iBg, iConfig, iFrame,
                    iSquare, ivImage, rvBg, sbColor, toolbar);
        }
        // Looks up the text name of the failing id for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
