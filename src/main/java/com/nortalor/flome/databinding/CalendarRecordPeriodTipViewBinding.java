/*
 * Binds the views of the calendar_record_period_tip_view layout. Its children are inflated
 * straight into a parent that the caller supplies, and that parent then serves as the root.
 * inflate adds the layout's views to the parent and hands the parent to bind. bind looks up six
 * required children by id and builds the holder, or throws NullPointerException naming the first
 * id it cannot find. Callers read the public final fields afterwards, and getRoot returns the
 * parent itself, not a view from the layout.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;

public final class CalendarRecordPeriodTipViewBinding implements ViewBinding {
    /**
     * Holds the parent passed to inflate, or whatever view was passed to bind. It is typed as a
     * plain View because no root type is imposed or cast here.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final BZRoundTextView tipText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View viewLeft;

    @NonNull
    public final View viewMiddle;

    @NonNull
    public final View viewRight;

    private CalendarRecordPeriodTipViewBinding(@NonNull View rootView,
                                               @NonNull Guideline guideline,
                                               @NonNull BZRoundTextView tipText,
                                               @NonNull TextView titleText,
                                               @NonNull View viewLeft,
                                               @NonNull View viewMiddle,
                                               @NonNull View viewRight) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.tipText = tipText;
        this.titleText = titleText;
        this.viewLeft = viewLeft;
        this.viewMiddle = viewMiddle;
        this.viewRight = viewRight;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is needed because the two-argument LayoutInflater.inflate attaches the
     * layout's views to it. Without one there would be nothing to search, so the check fails early
     * with the message parent.
     */
    @NonNull
    public static CalendarRecordPeriodTipViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating into parent adds the layout's views as its children. Calling this twice on the
        // same parent adds a second set of children carrying the same ids.
        inflater.inflate(R.layout.calendar_record_period_tip_view, parent);
        // bind searches under parent, so all six ids must be among the views just added or already
        // present there.
        return bind(parent);
    }

    @NonNull
    public static CalendarRecordPeriodTipViewBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            // Lookup order is guideline, tip_text, title_text, view_left, view_middle, view_right.
            // If both title_text and view_right are absent, only title_text is named in the
            // exception.
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.tip_text;
            BZRoundTextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_left;
            View viewLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewLeft == null) {
                break missingId;
            }

            id = R.id.view_middle;
            View viewMiddle = ViewBindings.findChildViewById(rootView, id);
            if (viewMiddle == null) {
                break missingId;
            }

            id = R.id.view_right;
            View viewRight = ViewBindings.findChildViewById(rootView, id);
            if (viewRight == null) {
                break missingId;
            }

            return new CalendarRecordPeriodTipViewBinding(rootView, guideline, tipText, titleText,
                    viewLeft, viewMiddle, viewRight);
        }
        // getResourceName turns the int id into its package:type/entry form for the message. For
        // example, the message ends in id/view_left when view_left was the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
