/*
 * Binds the capture_edit_fragment layout, a ConstraintLayout with a drag container, three image
 * views, a touch image view and a period info view, to typed fields. inflate creates the tree,
 * optionally attaches it, and hands it to bind. bind checks six ids in a fixed order and either
 * builds the holder or throws NullPointerException naming the first missing one. The order of
 * lookups differs from the constructor's parameter order, so arguments are matched by variable,
 * not by position.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.customize.view.DragFrameLayout;
import com.nortalor.flome.ui.customize.view.OvulationTouchImageView;
import com.nortalor.flome.ui.customize.view.TodayPeriodInfoView;

public final class CaptureEditFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields are declared and passed in a different order from the lookups in bind. ovulationImage
     * sits third in the constructor but is found fifth.
     */
    @NonNull
    public final DragFrameLayout dragFrameLayout;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final OvulationTouchImageView ovulationImage;

    @NonNull
    public final ImageView middleImage;

    @NonNull
    public final TodayPeriodInfoView todayPeriodInfo;

    @NonNull
    public final ImageView topImage;

    /**
     * Arguments arrive in field order: drag layout, bottom, ovulation, middle, todayPeriodInfo,
     * top.
     */
    private CaptureEditFragmentBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull DragFrameLayout dragFrameLayout,
                                       @NonNull ImageView bottomImage,
                                       @NonNull OvulationTouchImageView ovulationImage,
                                       @NonNull ImageView middleImage,
                                       @NonNull TodayPeriodInfoView todayPeriodInfo,
                                       @NonNull ImageView topImage) {
        this.rootView = rootView;
        this.dragFrameLayout = dragFrameLayout;
        this.bottomImage = bottomImage;
        this.ovulationImage = ovulationImage;
        this.middleImage = middleImage;
        this.todayPeriodInfo = todayPeriodInfo;
        this.topImage = topImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CaptureEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CaptureEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Unattached inflation returns the ConstraintLayout root itself, and attaching is left to
        // addView below.
        View root = inflater.inflate(R.layout.capture_edit_fragment, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaptureEditFragmentBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            // Lookup order is dragFrameLayout, bottomImage, middleImage, topImage, ovulationImage,
            // todayPeriodInfo. With both middleImage and ovulationImage absent, the message names
            // middleImage.
            id = R.id.dragFrameLayout;
            DragFrameLayout dragFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (dragFrameLayout == null) {
                break missingId;
            }

            id = R.id.bottomImage;
            ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
            if (bottomImage == null) {
                break missingId;
            }

            id = R.id.middleImage;
            ImageView middleImage = ViewBindings.findChildViewById(rootView, id);
            if (middleImage == null) {
                break missingId;
            }

            id = R.id.topImage;
            ImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.ovulationImage;
            // A view carrying this id but of another class makes this assignment throw
            // ClassCastException rather than report a missing view.
            OvulationTouchImageView ovulationImage = ViewBindings.findChildViewById(rootView, id);
            if (ovulationImage == null) {
                break missingId;
            }

            id = R.id.todayPeriodInfo;
            TodayPeriodInfoView todayPeriodInfo = ViewBindings.findChildViewById(rootView, id);
            if (todayPeriodInfo == null) {
                break missingId;
            }

            // Arguments are reordered here to the constructor's sequence. The three plain
            // ImageView arguments share a type, so a swap among them would still compile but bind
            // the wrong views.
            return new CaptureEditFragmentBinding((ConstraintLayout) rootView, dragFrameLayout,
                    bottomImage, ovulationImage, middleImage, todayPeriodInfo, topImage);
        }
        // Reached only on a break, with id still set to the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
