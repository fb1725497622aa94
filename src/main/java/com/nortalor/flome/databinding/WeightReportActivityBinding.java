/*
 * Holds direct references to the views of one screen layout so callers avoid repeated ID lookups.
 * A caller gets an instance from inflate, which builds the view tree and passes its root to bind,
 * or from bind alone when the tree already exists. bind resolves sixteen child views by resource
 * ID. It either returns a binding with every field set or throws, naming the first ID it could not
 * find. The root must be a ConstraintLayout, because bind casts it to one.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.view.common.TitleBarView;
import com.nortalor.flome.wiget.ScrollListenerHorizontalScrollView;
import com.nortalor.flome.wiget.WeightChart2View;

public final class WeightReportActivityBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it with its concrete
     * ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ScrollListenerHorizontalScrollView hsvChart;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TitleBarView titleBarView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final View divider;

    /**
     * Refers to the ViewStub object found at bind time; once the stub is inflated it is replaced
     * in the hierarchy by its layout, so the inflated content must be taken from ViewStub.inflate
     * rather than from this field.
     */
    @NonNull
    public final ViewStub stubView;

    @NonNull
    public final WeightChart2View weightChartView;

    /**
     * Private so that instances come only from bind, which has already checked each argument
     * against null; the constructor itself does no checks.
     */
    private WeightReportActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull Guideline topGuideline, @NonNull Guideline bottomGuideline, @NonNull ScrollListenerHorizontalScrollView horizontalScrollView, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull TitleBarView titleBarView, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull TextView fourthTextView, @NonNull TextView fifthTextView, @NonNull TextView sixthTextView, @NonNull View divider, @NonNull ViewStub stubView, @NonNull WeightChart2View weightChartView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        // The argument named horizontalScrollView is stored in hsvChart, the name callers read it
        // by.
        this.hsvChart = horizontalScrollView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.titleBarView = titleBarView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.divider = divider;
        this.stubView = stubView;
        this.weightChartView = weightChartView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeightReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build LayoutParams from, so the root's
        // layout_ attributes are dropped; use the three-argument form when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeightReportActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even though attachToRoot is false so the inflater can build
        // matching LayoutParams; attaching is left to the addView below, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(2131558824, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child view is missing the exception comes after the
        // root has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static WeightReportActivityBinding bind(@NonNull View rootView) {
        // Each lookup writes its ID here before searching, so when the labeled block is left early
        // this still holds the ID of the lookup that failed.
        int id;
        // The labeled block is a single failure exit: any break skips the return and reaches the
        // error code after the block. Lookups run in a fixed order, so when several views are
        // missing only the first in this order is reported.
        missingId: {
            id = 2131362014;
            // findChildViewById searches below rootView and returns null when no descendant has
            // the ID; if a view of another class has this ID, assigning it to the typed local
            // throws ClassCastException instead of taking the break.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362235;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = 2131362236;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = 2131362268;
            ScrollListenerHorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = 2131362352;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362457;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131362917;
            TitleBarView titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }

            id = 2131362992;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131362993;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = 2131362994;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = 2131363076;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = 2131363077;
            TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = 2131363210;
            TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = 2131363272;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363318;
            ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView == null) {
                break missingId;
            }

            id = 2131363321;
            WeightChart2View weightChartView = ViewBindings.findChildViewById(rootView, id);
            if (weightChartView == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast assumes the layout's root
            // element is a ConstraintLayout.
            return new WeightReportActivityBinding((ConstraintLayout) rootView, contentLayout,
                    topGuideline, bottomGuideline, horizontalScrollView, imageView, linearLayout,
                    titleBarView, firstTextView, secondTextView, thirdTextView, fourthTextView,
                    fifthTextView, sixthTextView, divider, stubView, weightChartView);
        }
        // getResourceName turns the stored ID into its package:type/entry name so the exception
        // says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
