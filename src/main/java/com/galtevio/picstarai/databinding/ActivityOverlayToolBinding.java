/*
 * Binds the activity_overlay_tool layout to a holder that exposes its ConstraintLayout root and
 * ten child views by their ids. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing tree to bind. Both paths end in bind, which resolves the ten ids in
 * declaration order and builds no holder unless all are present. The fields never change after
 * construction.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.galtevio.picstarai.R;

/**
 * Holds view references only and keeps no listeners or other state, so separate instances can wrap
 * separate inflations of the same layout.
 */
public final class ActivityOverlayToolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the class bind finds under this id; if the layout changes that view's class, the
     * assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final LinearLayout clRatio;

    @NonNull
    public final FrameLayout flLayer;

    @NonNull
    public final ConstraintLayout iConfig;

    @NonNull
    public final ImageView ivCompare;

    @NonNull
    public final ImageView ivEffect;

    @NonNull
    public final ImageView ivOriginal;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final SeekBar sbOverlay;

    @NonNull
    public final TabLayout tabStyle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes views that bind has already checked; it does no lookups of its own.
     */
    private ActivityOverlayToolBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayout clRatio, @NonNull FrameLayout flLayer,
                                       @NonNull ConstraintLayout iConfig, @NonNull ImageView ivCompare,
                                       @NonNull ImageView ivEffect, @NonNull ImageView ivOriginal,
                                       @NonNull RecyclerView rvStyle, @NonNull SeekBar sbOverlay,
                                       @NonNull TabLayout tabStyle, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.clRatio = clRatio;
        this.flLayer = flLayer;
        this.iConfig = iConfig;
        this.ivCompare = ivCompare;
        this.ivEffect = ivEffect;
        this.ivOriginal = ivOriginal;
        this.rvStyle = rvStyle;
        this.sbOverlay = sbOverlay;
        this.tabStyle = tabStyle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOverlayToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Builds a fresh tree on every call, so two calls give two independent holders.
     */
    @NonNull
    public static ActivityOverlayToolBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_overlay_tool, parent, false);
        // Adding the root here, after inflating with attach false, keeps the value passed to bind
        // as the layout root rather than the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any tree built from this layout, such as one already set as activity content, and
     * only reads from it; no view is moved or changed.
     */
    @NonNull
    public static ActivityOverlayToolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        missingId:
        {
            // Lookups run in field order, so when several ids are missing the error names the
            // first one, clRatio before flLayer and so on.
            id = R.id.clRatio;
            LinearLayout clRatio = ViewBindings.findChildViewById(rootView, id);
            if (clRatio == null) {
                break missingId;
            }

            id = R.id.flLayer;
            FrameLayout flLayer = ViewBindings.findChildViewById(rootView, id);
            if (flLayer == null) {
                break missingId;
            }

            id = R.id.iConfig;
            ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
            if (iConfig == null) {
                break missingId;
            }

            id = R.id.ivCompare;
            ImageView ivCompare = ViewBindings.findChildViewById(rootView, id);
            if (ivCompare == null) {
                break missingId;
            }

            id = R.id.ivEffect;
            ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
            if (ivEffect == null) {
                break missingId;
            }

            id = R.id.ivOriginal;
            ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
            if (ivOriginal == null) {
                break missingId;
            }

            id = R.id.rvStyle;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }

            id = R.id.sbOverlay;
            SeekBar sbOverlay = ViewBindings.findChildViewById(rootView, id);
            if (sbOverlay == null) {
                break missingId;
            }

            id = R.id.tabStyle;
            TabLayout tabStyle = ViewBindings.findChildViewById(rootView, id);
            if (tabStyle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type is reported only after every child id
            // has resolved.
            return new ActivityOverlayToolBinding((ConstraintLayout) rootView, clRatio, flLayer,
                    iConfig, ivCompare, ivEffect, ivOriginal, rvStyle, sbOverlay, tabStyle, toolbar);
        }
        // id still holds the value from the lookup that broke out, for example R.id.sbOverlay if
        // the seek bar alone is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
