/*
 * Turns the activity_neon_tool layout into a typed holder of its root and eleven child views.
 * inflate builds the view tree, optionally adds it to a parent, and hands it to bind. bind looks
 * up each child by id in a fixed order and either builds the holder or throws, naming the first id
 * it could not find. The references are set once in the private constructor, so callers read the
 * public fields directly after either factory returns.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.galtevio.picstarai.R;

public final class ActivityNeonToolBinding implements ViewBinding {
    /**
     * Root of the bound tree; bind requires a ConstraintLayout here, and getRoot returns it
     * unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout iConfig;

    @NonNull
    public final RelativeLayout iSave;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivErase;

    @NonNull
    public final ImageView ivFront;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final TabLayout tabBg;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private so every instance comes from bind, whose checks mean no field is ever null.
     */
    private ActivityNeonToolBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ConstraintLayout iConfig, @NonNull RelativeLayout iSave,
                                    @NonNull ImageView ivBack, @NonNull ImageView ivBg,
                                    @NonNull ImageView ivCover, @NonNull ImageView ivErase,
                                    @NonNull ImageView ivFront, @NonNull ProgressBar progress,
                                    @NonNull RecyclerView rvStyle, @NonNull TabLayout tabBg,
                                    @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.iConfig = iConfig;
        this.iSave = iSave;
        this.ivBack = ivBack;
        this.ivBg = ivBg;
        this.ivCover = ivCover;
        this.ivErase = ivErase;
        this.ivFront = ivFront;
        this.progress = progress;
        this.rvStyle = rvStyle;
        this.tabBg = tabBg;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the root gets no layout parameters from a container and
     * the caller must add getRoot itself.
     */
    @NonNull
    public static ActivityNeonToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNeonToolBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so that the root itself comes back; the parent is
        // still passed so the root's layout parameters are built for that container type.
        View root = inflater.inflate(R.layout.activity_neon_tool, parent, false);
        // With attachToParent true the parent must be non-null or addView throws; with false it
        // may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException on the first required child missing from rootView's tree, or a
     * ClassCastException if rootView is not a ConstraintLayout, since that cast runs only after
     * all eleven lookups pass.
     */
    @NonNull
    public static ActivityNeonToolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // A failed lookup breaks out of this labelled block and skips the return, so control
        // reaches the throw below with id still holding the failing lookup's id.
        missingId:
        {
            id = R.id.iConfig;
            ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
            if (iConfig == null) {
                break missingId;
            }

            id = R.id.iSave;
            RelativeLayout iSave = ViewBindings.findChildViewById(rootView, id);
            if (iSave == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivErase;
            ImageView ivErase = ViewBindings.findChildViewById(rootView, id);
            if (ivErase == null) {
                break missingId;
            }

            id = R.id.ivFront;
            ImageView ivFront = ViewBindings.findChildViewById(rootView, id);
            if (ivFront == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rvStyle;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }

            id = R.id.tabBg;
            TabLayout tabBg = ViewBindings.findChildViewById(rootView, id);
            if (tabBg == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eleven lookups found a view, so every argument is non-null.
            return new ActivityNeonToolBinding((ConstraintLayout) rootView, iConfig, iSave, ivBack,
                    ivBg, ivCover, ivErase, ivFront, progress, rvStyle, tabBg, toolbar);
        }
        // Converts the numeric id to its resource name, such as package:id/toolbar for a missing
        // toolbar, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
