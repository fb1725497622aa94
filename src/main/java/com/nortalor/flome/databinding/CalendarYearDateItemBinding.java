/*
 * Binds the calendar_year_date_item layout, a ConstraintLayout root with one text child. inflate
 * builds the tree, optionally attaches it, and delegates to bind. bind finds tv_date and returns
 * the holder, or throws NullPointerException naming that id.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class CalendarYearDateItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.tv_date, not from an id named textView.
     */
    @NonNull
    public final TextView textView;

    private CalendarYearDateItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarYearDateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarYearDateItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated detached so that the new root itself is returned. The optional parent only
        // shapes its layout params, and attaching is done by addView when asked.
        View root = inflater.inflate(R.layout.calendar_year_date_item, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarYearDateItemBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            id = R.id.tv_date;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new CalendarYearDateItemBinding((ConstraintLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
