/*
 * Maps the activity_paint_tool layout onto a holder of its ConstraintLayout root and twelve
 * children, one of them a PaintView and one a plain View. The two inflate methods create the tree
 * and delegate to bind. bind finds each child by id, stops at the first one that is absent, and
 * wraps the root only after all are found. Holders are immutable once built, and all fields point
 * into the one tree returned by getRoot.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.editor.paint.PaintView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot without knowing
 * the child fields.
 */
public final class ActivityPaintToolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout iConfig;

    @NonNull
    public final ImageView iUndo;

    /**
     * Bound as PaintView, so the layout must declare that class under this id or bind throws a
     * ClassCastException.
     */
    @NonNull
    public final PaintView ivPaint;

    @NonNull
    public final RecyclerView rvColor;

    @NonNull
    public final FrameLayout saveFrame;

    @NonNull
    public final SeekBar sbOpacity;

    @NonNull
    public final SeekBar sbSize;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView tools;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    /**
     * Typed as plain View, so bind accepts whatever view class the layout puts under this id.
     */
    @NonNull
    public final View vLine;

    /**
     * Stores the arguments as given; the root parameter is the same object bind received, cast.
     */
    private ActivityPaintToolBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ConstraintLayout iConfig, @NonNull ImageView iUndo,
                                     @NonNull PaintView ivPaint, @NonNull RecyclerView rvColor,
                                     @NonNull FrameLayout saveFrame, @NonNull SeekBar sbOpacity,
                                     @NonNull SeekBar sbSize, @NonNull Toolbar toolbar,
                                     @NonNull RecyclerView tools, @NonNull TextView tv1,
                                     @NonNull TextView tv2, @NonNull View vLine) {
        this.rootView = rootView;
        this.iConfig = iConfig;
        this.iUndo = iUndo;
        this.ivPaint = ivPaint;
        this.rvColor = rvColor;
        this.saveFrame = saveFrame;
        this.sbOpacity = sbOpacity;
        this.sbSize = sbSize;
        this.toolbar = toolbar;
        this.tools = tools;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent, so the root's layout attributes that need a container are not turned
     * into layout parameters until the caller attaches it somewhere.
     */
    @NonNull
    public static ActivityPaintToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaintToolBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only to build layout parameters here; attaching is done separately
        // below so that bind always receives the inflated root.
        View root = inflater.inflate(R.layout.activity_paint_tool, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout root of this layout; passing some other view makes a
     * lookup or the final cast fail.
     */
    @NonNull
    public static ActivityPaintToolBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the failure message can name the missing view.
        int id;
        // Any break jumps past the return to the code that reports id, so adding a view means
        // adding both its lookup and its constructor argument inside this block.
        missingId:
        {
            id = R.id.iConfig;
            ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
            if (iConfig == null) {
                break missingId;
            }

            id = R.id.iUndo;
            ImageView iUndo = ViewBindings.findChildViewById(rootView, id);
            if (iUndo == null) {
                break missingId;
            }

            id = R.id.ivPaint;
            PaintView ivPaint = ViewBindings.findChildViewById(rootView, id);
            if (ivPaint == null) {
                break missingId;
            }

            id = R.id.rvColor;
            RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
            if (rvColor == null) {
                break missingId;
            }

            id = R.id.saveFrame;
            FrameLayout saveFrame = ViewBindings.findChildViewById(rootView, id);
            if (saveFrame == null) {
                break missingId;
            }

            id = R.id.sbOpacity;
            SeekBar sbOpacity = ViewBindings.findChildViewById(rootView, id);
            if (sbOpacity == null) {
                break missingId;
            }

            id = R.id.sbSize;
            SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
            if (sbSize == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tools;
            RecyclerView tools = ViewBindings.findChildViewById(rootView, id);
            if (tools == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = ViewBindings.findChildViewById(rootView, id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.vLine;
            // This is the last lookup; if it is the only one missing, the message names vLine,
            // since the eleven lookups before it succeeded.
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new ActivityPaintToolBinding((ConstraintLayout) rootView, iConfig, iUndo, ivPaint,
                    rvColor, saveFrame, sbOpacity, sbSize, toolbar, tools, tv1, tv2, vLine);
        }
        // getResourceName gives the package, type and entry, such as package:id/tv2, which is
        // appended to the fixed prefix below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
