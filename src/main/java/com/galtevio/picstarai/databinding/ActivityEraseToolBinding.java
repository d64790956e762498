/*
 * Binds the activity_erase_tool layout, whose ConstraintLayout root is also exposed as
 * activityMain, together with twenty-four required children. The inflate overloads build the tree
 * without attaching it and pass the root to bind. bind casts the root, then looks up each child by
 * id in a fixed order. The first absent child stops construction with a NullPointerException
 * naming its id. The private rootView field and the public activityMain field hold the same
 * object, so either one reaches the top-level view.
 */
package com.galtevio.picstarai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public final class ActivityEraseToolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView and getRoot. bind takes it by casting the root rather
     * than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout activityMain;

    @NonNull
    public final ConstraintLayout iAuto;

    @NonNull
    public final ConstraintLayout iConfig;

    @NonNull
    public final ConstraintLayout iErase;

    @NonNull
    public final ConstraintLayout iLasso;

    @NonNull
    public final ImageView iRedo;

    @NonNull
    public final ImageView iUndo;

    @NonNull
    public final ImageView ivDrop;

    @NonNull
    public final TextView ivInside;

    @NonNull
    public final TextView ivOutside;

    /**
     * Typed as a ProgressBar, so only ProgressBar methods are available through this field.
     */
    @NonNull
    public final ProgressBar lottie;

    @NonNull
    public final RelativeLayout mainRel;

    @NonNull
    public final RelativeLayout mainRelParent;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final SeekBar sbExtract;

    @NonNull
    public final SeekBar sbOf;

    @NonNull
    public final SeekBar sbOffset;

    @NonNull
    public final SeekBar sbSize;

    @NonNull
    public final SeekBar seekBarThreshold;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final View viewLine;

    /**
     * Many parameters share a type: five SeekBars, five ConstraintLayouts counting the root twice,
     * and five TextViews. Because of that, the argument order in bind must follow this list
     * exactly. A swap between two of the same type would compile but would bind the wrong views.
     */
    private ActivityEraseToolBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout activityMain,
            @NonNull ConstraintLayout iAuto, @NonNull ConstraintLayout iConfig, @NonNull ConstraintLayout iErase,
            @NonNull ConstraintLayout iLasso, @NonNull ImageView iRedo, @NonNull ImageView iUndo,
            @NonNull ImageView ivDrop, @NonNull TextView ivInside, @NonNull TextView ivOutside,
            @NonNull ProgressBar lottie, @NonNull RelativeLayout mainRel, @NonNull RelativeLayout mainRelParent,
            @NonNull RecyclerView rvOptions, @NonNull SeekBar sbExtract, @NonNull SeekBar sbOf,
            @NonNull SeekBar sbOffset, @NonNull SeekBar sbSize, @NonNull SeekBar seekBarThreshold,
            @NonNull Toolbar toolbar, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
            @NonNull TextView tv4, @NonNull View viewLine) {
        this.rootView = rootView;
        this.activityMain = activityMain;
        this.iAuto = iAuto;
        this.iConfig = iConfig;
        this.iErase = iErase;
        this.iLasso = iLasso;
        this.iRedo = iRedo;
        this.iUndo = iUndo;
        this.ivDrop = ivDrop;
        this.ivInside = ivInside;
        this.ivOutside = ivOutside;
        this.lottie = lottie;
        this.mainRel = mainRel;
        this.mainRelParent = mainRelParent;
        this.rvOptions = rvOptions;
        this.sbExtract = sbExtract;
        this.sbOf = sbOf;
        this.sbOffset = sbOffset;
        this.sbSize = sbSize;
        this.seekBarThreshold = seekBarThreshold;
        this.toolbar = toolbar;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEraseToolBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEraseToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach, so root is the layout's own top element and not
        // the parent that attaching would return.
        View root = inflater.inflate(R.layout.activity_erase_tool, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEraseToolBinding bind(@NonNull View rootView) {
        // Any missing view ends the lookup and reports its id.
        int id;
        // The root cast comes first and cannot break out of the block. A root of the wrong type
        // therefore fails with ClassCastException before any child is searched. Every break
        // follows an assignment to id, so the code after the block can read it. For example, if
        // iAuto is found but iConfig is not, id holds R.id.iConfig.
        missingId: {
            ConstraintLayout activityMain = (ConstraintLayout) rootView;

            id = R.id.iAuto;
            ConstraintLayout iAuto = ViewBindings.findChildViewById(rootView, id);
            if (iAuto == null) {
                break missingId;
            }

            id = R.id.iConfig;
            ConstraintLayout iConfig = ViewBindings.findChildViewById(rootView, id);
            if (iConfig == null) {
                break missingId;
            }

            id = R.id.iErase;
            ConstraintLayout iErase = ViewBindings.findChildViewById(rootView, id);
            if (iErase == null) {
                break missingId;
            }

            id = R.id.iLasso;
            ConstraintLayout iLasso = ViewBindings.findChildViewById(rootView, id);
            if (iLasso == null) {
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

            id = R.id.ivDrop;
            ImageView ivDrop = ViewBindings.findChildViewById(rootView, id);
            if (ivDrop == null) {
                break missingId;
            }

            id = R.id.ivInside;
            TextView ivInside = ViewBindings.findChildViewById(rootView, id);
            if (ivInside == null) {
                break missingId;
            }

            id = R.id.ivOutside;
            TextView ivOutside = ViewBindings.findChildViewById(rootView, id);
            if (ivOutside == null) {
                break missingId;
            }

            id = R.id.lottie;
            ProgressBar lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            // The underscored resource ids main_rel and main_rel_parent map to the camel-case
            // fields mainRel and mainRelParent. Only the ids have to match the layout.
            id = R.id.main_rel;
            RelativeLayout mainRel = ViewBindings.findChildViewById(rootView, id);
            if (mainRel == null) {
                break missingId;
            }

            id = R.id.main_rel_parent;
            RelativeLayout mainRelParent = ViewBindings.findChildViewById(rootView, id);
            if (mainRelParent == null) {
                break missingId;
            }

            id = R.id.rvOptions;
            RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.sbExtract;
            SeekBar sbExtract = ViewBindings.findChildViewById(rootView, id);
            if (sbExtract == null) {
                break missingId;
            }

            id = R.id.sbOf;
            SeekBar sbOf = ViewBindings.findChildViewById(rootView, id);
            if (sbOf == null) {
                break missingId;
            }

            id = R.id.sbOffset;
            SeekBar sbOffset = ViewBindings.findChildViewById(rootView, id);
            if (sbOffset == null) {
                break missingId;
            }

            id = R.id.sbSize;
            SeekBar sbSize = ViewBindings.findChildViewById(rootView, id);
            if (sbSize == null) {
                break missingId;
            }

            id = R.id.seekBarThreshold;
            SeekBar seekBarThreshold = ViewBindings.findChildViewById(rootView, id);
            if (seekBarThreshold == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // tv1 through tv4 are four separate lookups, and any one of them missing stops the
            // bind.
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

            id = R.id.tv3;
            TextView tv3 = ViewBindings.findChildViewById(rootView, id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = ViewBindings.findChildViewById(rootView, id);
            if (tv4 == null) {
                break missingId;
            }

            // Typed as a plain View, so any view class in the layout with this id satisfies the
            // lookup.
            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // activityMain is passed twice: once as the root stored privately and once as the
            // public activityMain field.
            return new ActivityEraseToolBinding(activityMain, activityMain,
                    iAuto, iConfig, iErase, iLasso, iRedo, iUndo, ivDrop, ivInside, ivOutside, lottie, mainRel,
                    mainRelParent, rvOptions, sbExtract, sbOf, sbOffset, sbSize, seekBarThreshold, toolbar, tv1, tv2,
                    tv3, tv4, viewLine);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
