/*
 * Binds the activity_editor_image layout, looking up twenty-two required children and keeping its
 * ConstraintLayout root. The inflate overloads build the tree without attaching it and pass the
 * root to bind. bind finds each child by id in a fixed order and stops at the first absent one,
 * naming it in a NullPointerException. The layout contains a child whose id is rootView. Because
 * of that, the public rootView field holds that inner child, while the inflated top-level view is
 * kept in the private root field that getRoot returns.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtevio.picstarai.R;
import com.galtevio.picstarai.editor.editor.EditorView;
import com.galtevio.picstarai.views.ZoomLayout;

public final class ActivityEditorImageBinding implements ViewBinding {
    @NonNull
    public final TextView addSticker;

    @NonNull
    public final TextView addText;

    @NonNull
    public final ConstraintLayout cStickers;

    @NonNull
    public final RecyclerView eStickers;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final FrameLayout iBanner;

    @NonNull
    public final ImageView iRedo;

    @NonNull
    public final ImageView iUndo;

    @NonNull
    public final RelativeLayout iView;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final EditorView perfectView;

    @NonNull
    public final RecyclerView recyclerViewTools;

    @NonNull
    public final RecyclerView rlTools;

    /**
     * This is the child found by R.id.rootView, not the layout's top-level view; use getRoot for
     * the latter.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvSticker;

    @NonNull
    public final SeekBar sbSticker;

    @NonNull
    public final TextView stayView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTxt;

    @NonNull
    public final View view;

    @NonNull
    public final ConstraintLayout wStickers;

    @NonNull
    public final ZoomLayout zoomLayout;

    /**
     * The first parameter is the inflated top-level view and is stored in root, while rootView2 is
     * the inner child and is stored in rootView. Several parameters share a type: four
     * RecyclerViews, three ConstraintLayouts and four TextViews. Because of that, the argument
     * order in bind must match this list exactly. Swapping two of them would still compile but
     * would bind the wrong views.
     */
    private ActivityEditorImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addSticker,
            @NonNull TextView addText, @NonNull ConstraintLayout cStickers, @NonNull RecyclerView eStickers,
            @NonNull Guideline guideline, @NonNull FrameLayout iBanner, @NonNull ImageView iRedo,
            @NonNull ImageView iUndo, @NonNull RelativeLayout iView, @NonNull ImageView ivSave,
            @NonNull EditorView perfectView, @NonNull RecyclerView recyclerViewTools, @NonNull RecyclerView rlTools,
            @NonNull ConstraintLayout rootView2, @NonNull RecyclerView rvSticker, @NonNull SeekBar sbSticker,
            @NonNull TextView stayView, @NonNull Toolbar toolbar, @NonNull TextView tvTxt, @NonNull View view,
            @NonNull ConstraintLayout wStickers, @NonNull ZoomLayout zoomLayout) {
        // root is final and declared further down; Java lets the constructor assign a final field
        // wherever its declaration sits in the class.
        this.root = rootView;
        this.addSticker = addSticker;
        this.addText = addText;
        this.cStickers = cStickers;
        this.eStickers = eStickers;
        this.guideline = guideline;
        this.iBanner = iBanner;
        this.iRedo = iRedo;
        this.iUndo = iUndo;
        this.iView = iView;
        this.ivSave = ivSave;
        this.perfectView = perfectView;
        this.recyclerViewTools = recyclerViewTools;
        this.rlTools = rlTools;
        this.rootView = rootView2;
        this.rvSticker = rvSticker;
        this.sbSticker = sbSticker;
        this.stayView = stayView;
        this.toolbar = toolbar;
        this.tvTxt = tvTxt;
        this.view = view;
        this.wStickers = wStickers;
        this.zoomLayout = zoomLayout;
    }

    /**
     * Backs getRoot. It always holds the same object that bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityEditorImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditorImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so root is the layout's own top element and not
        // the parent that attaching would return.
        View root = inflater.inflate(R.layout.activity_editor_image, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditorImageBinding bind(@NonNull View rootView) {
        // Any missing view ends the lookup and reports its id.
        int id;
        // Every break comes after an assignment to id, so the code after the block always reads
        // the id of the view that was not found. For example, if addSticker and addText are found
        // but cStickers is not, id holds R.id.cStickers.
        missingId: {
            id = R.id.addSticker;
            TextView addSticker = ViewBindings.findChildViewById(rootView, id);
            if (addSticker == null) {
                break missingId;
            }

            id = R.id.addText;
            TextView addText = ViewBindings.findChildViewById(rootView, id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.cStickers;
            ConstraintLayout cStickers = ViewBindings.findChildViewById(rootView, id);
            if (cStickers == null) {
                break missingId;
            }

            id = R.id.eStickers;
            RecyclerView eStickers = ViewBindings.findChildViewById(rootView, id);
            if (eStickers == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iBanner;
            FrameLayout iBanner = ViewBindings.findChildViewById(rootView, id);
            if (iBanner == null) {
                break missingId;
            }

            id = R.id.iRedo;
            ImageView iRedo = ViewBindings.findChildViewById(rootView, id);
            if (iRedo == null) {
                break missingId;
            }

            id = R.id.iUndo;
            ImageView iUndo = ViewBindings.findChildViewById(rootView, id);
            if (iUndo == null) {
                break missingId;
            }

            id = R.id.iView;
            RelativeLayout iView = ViewBindings.findChildViewById(rootView, id);
            if (iView == null) {
                break missingId;
            }

            id = R.id.ivSave;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.perfectView;
            EditorView perfectView = ViewBindings.findChildViewById(rootView, id);
            if (perfectView == null) {
                break missingId;
            }

            // The resource id uses underscores while the field uses camel case; only the id has to
            // match the layout.
            id = R.id.recycler_view_tools;
            RecyclerView recyclerViewTools = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTools == null) {
                break missingId;
            }

            id = R.id.rlTools;
            RecyclerView rlTools = ViewBindings.findChildViewById(rootView, id);
            if (rlTools == null) {
                break missingId;
            }

            // The local is named rootView2 because rootView is already the method parameter.
            // Searching for this id finds the inner child, not the parameter's view.
            id = R.id.rootView;
            ConstraintLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
            if (rootView2 == null) {
                break missingId;
            }

            id = R.id.rvSticker;
            RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
            if (rvSticker == null) {
                break missingId;
            }

            id = R.id.sbSticker;
            SeekBar sbSticker = ViewBindings.findChildViewById(rootView, id);
            if (sbSticker == null) {
                break missingId;
            }

            id = R.id.stayView;
            TextView stayView = ViewBindings.findChildViewById(rootView, id);
            if (stayView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvTxt;
            TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
            if (tvTxt == null) {
                break missingId;
            }

            // This child is typed as a plain View, so any view class in the layout with this id
            // satisfies the lookup.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.wStickers;
            ConstraintLayout wStickers = ViewBindings.findChildViewById(rootView, id);
            if (wStickers == null) {
                break missingId;
            }

            id = R.id.zoomLayout;
            ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
            if (zoomLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // throws ClassCastException before the constructor runs.
            return new ActivityEditorImageBinding((ConstraintLayout) rootView, addSticker, addText, cStickers,
                    eStickers, guideline, iBanner, iRedo, iUndo, iView, ivSave, perfectView, recyclerViewTools, rlTools,
                    rootView2, rvSticker, sbSticker, stayView, toolbar, tvTxt, view, wStickers, zoomLayout);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
