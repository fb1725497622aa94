/*
 * Binds the calendar_year_month_item layout, a ConstraintLayout root holding a FloMeMonthCalendar
 * and a month text. inflate builds and optionally attaches the tree. bind then resolves
 * monthCalendar and tv_month in that order, returning the holder or throwing NullPointerException
 * with the first missing id.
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
import com.nortalor.flome.wiget.calendar.FloMeMonthCalendar;

public final class CalendarYearMonthItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the custom month calendar widget. The binding only locates it and does no setup on
     * it.
     */
    @NonNull
    public final FloMeMonthCalendar monthCalendar;

    /**
     * Bound from R.id.tv_month.
     */
    @NonNull
    public final TextView textView;

    private CalendarYearMonthItemBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull FloMeMonthCalendar monthCalendar,
                                         @NonNull TextView textView) {
        this.rootView = rootView;
        this.monthCalendar = monthCalendar;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarYearMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarYearMonthItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Always inflated unattached so that the item root is returned. The parent, if given,
        // supplies layout params.
        View root = inflater.inflate(R.layout.calendar_year_month_item, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarYearMonthItemBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            id = R.id.monthCalendar;
            // If the view with this id exists but is not a FloMeMonthCalendar, the assignment
            // throws ClassCastException instead of the missing-view exception.
            FloMeMonthCalendar monthCalendar = ViewBindings.findChildViewById(rootView, id);
            if (monthCalendar == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new CalendarYearMonthItemBinding((ConstraintLayout) rootView, monthCalendar,
                    textView);
        }
        // For example, a layout lacking tv_month yields a message ending in id/tv_month.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
