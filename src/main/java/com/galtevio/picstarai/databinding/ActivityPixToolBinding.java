/*
 * Exposes the views of the activity_pix_tool layout as fields of one holder: a ConstraintLayout
 * root and eight children, among them a PhotoView and a SquareLayout. Either inflate method
 * creates the tree and passes it to bind. bind checks every id before it constructs the holder, so
 * a returned holder always has all eight fields set.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.galtevio.picstarai.R;
import com.galtevio.picstarai.views.SquareLayout;

public final class ActivityPixToolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout iConfig;

    @NonNull
    public final LinearLayout iFrame;

    /**
     * Typed as SquareLayout; bind fails if the layout uses another class under this id.
     */
    @NonNull
    public final SquareLayout iSave;

    /**
     * Held as PhotoView, so the view under this id must be that class or a subclass.
     */
    @NonNull
    public final PhotoView ivCover;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final RecyclerView rvStyle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private; its only caller is bind, after all eight lookups succeed.
     */
    private ActivityPixToolBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout iConfig, @NonNull LinearLayout iFrame,
                                   @NonNull SquareLayout iSave, @NonNull PhotoView ivCover,
                                   @NonNull ImageView ivImage, @NonNull RecyclerView rvColor,
                                   @NonNull RecyclerView rvStyle, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.iConfig = iConfig;
        this.iFrame = iFrame;
        this.iSave = iSave;
        this.ivCover = ivCover;
        this.ivImage = ivImage;
        this.rvColor = rvColor;
        this.rvStyle = rvStyle;
        this.toolbar = toolbar;
    }

    /**
     * Same object as rootView in bind, typed as ConstraintLayout for callers.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPixToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPixToolBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that inflate returns the layout root, which bind expects, instead
        // of the parent.
        View root = inflater.inflate(R.layout.activity_pix_tool, parent, false);
        // If attachToParent is true and the parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Does not inflate; it can wrap a tree created elsewhere, as long as its root is a
     * ConstraintLayout that holds all eight ids.
     */
    @NonNull
    public static ActivityPixToolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Breaking out lands after this block, where id names the lookup that failed.
        missingId:
        {
            id = R.id.iConfig;
            ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
            if (iConfig == null) {
                break missingId;
            }

            id = R.id.iFrame;
            LinearLayout iFrame = ViewBindings.findChildViewById(rootView, id);
            if (iFrame == null) {
                break missingId;
            }

            id = R.id.iSave;
            SquareLayout iSave = ViewBindings.findChildViewById(rootView, id);
            if (iSave == null) {
                break missingId;
            }

            id = R.id.ivCover;
            PhotoView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.rvColor;
            RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
            if (rvColor == null) {
                break missingId;
            }

            id = R.id.rvStyle;
            RecyclerView rvStyle = ViewBindings.findChildViewById(rootView, id);
            if (rvStyle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All locals are non-null here; rootView is cast last, so a root that is not a
            // ConstraintLayout fails with ClassCastException only after the children are found.
            return new ActivityPixToolBinding((ConstraintLayout) rootView, iConfig, iFrame, iSave,
                    ivCover, ivImage, rvColor, rvStyle, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown exception carries the prefix plus the resource name, which ends in id/rvStyle
        // if that recycler view is the one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
