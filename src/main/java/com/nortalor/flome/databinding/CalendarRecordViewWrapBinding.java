/*
 * Binds the calendar_record_view_wrap layout, whose views are inflated directly into a
 * caller-supplied parent that then acts as the root. inflate attaches the layout to the parent and
 * passes the parent to bind. bind resolves eleven required children in a fixed order and stores
 * them in public final fields, or throws NullPointerException naming the first id not found.
 * Nested custom widgets such as the record view and the week calendar are only located and typed
 * here; nothing in this class configures them.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.calendar.CalendarRecordView;
import com.nortalor.flome.wiget.calendar.HomeWeekCalendar;

public final class CalendarRecordViewWrapBinding implements ViewBinding {
    /**
     * Holds the parent given to inflate, or the view given to bind. It is typed as View since the
     * root is never cast.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final View divider;

    @NonNull
    public final CalendarRecordView calendarRecordView;

    @NonNull
    public final BZRoundConstraintLayout constraintLayout;

    @NonNull
    public final View emptyView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View spacer;

    /**
     * Looked up by R.id.rv_home_record, and textView by R.id.tv_home_record, so these two field
     * names differ from their ids. textViewTitle likewise comes from R.id.textView_title.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final BZRoundTextView textViewTitle;

    @NonNull
    public final HomeWeekCalendar weekCalendar;

    private CalendarRecordViewWrapBinding(@NonNull View rootView, @NonNull Button button,
                                          @NonNull View divider,
                                          @NonNull CalendarRecordView calendarRecordView,
                                          @NonNull BZRoundConstraintLayout constraintLayout,
                                          @NonNull View emptyView,
                                          @NonNull FrameLayout frameLayout, @NonNull View spacer,
                                          @NonNull RecyclerView recyclerView,
                                          @NonNull TextView textView,
                                          @NonNull BZRoundTextView textViewTitle,
                                          @NonNull HomeWeekCalendar weekCalendar) {
        this.rootView = rootView;
        this.button = button;
        this.divider = divider;
        this.calendarRecordView = calendarRecordView;
        this.constraintLayout = constraintLayout;
        this.emptyView = emptyView;
        this.frameLayout = frameLayout;
        this.spacer = spacer;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.textViewTitle = textViewTitle;
        this.weekCalendar = weekCalendar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarRecordViewWrapBinding inflate(@NonNull LayoutInflater inflater,
                                                        @NonNull ViewGroup parent) {
        // The parent is required because the layout's views are attached to it and it becomes the
        // root. Passing null fails here with the message parent instead of failing inside the
        // inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Repeating this on the same parent adds another full set of children carrying the same
        // ids.
        inflater.inflate(R.layout.calendar_record_view_wrap, parent);
        // The parent is bound rather than a fresh root, so getRoot later returns the caller's own
        // ViewGroup.
        return bind(parent);
    }

    @NonNull
    public static CalendarRecordViewWrapBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            // Ids are checked in the order button, divider, calendarRecordView, constraintLayout,
            // emptyView, frameLayout, spacer, rv_home_record, tv_home_record, textView_title,
            // weekCalendar. The exception names only the earliest one missing.
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.calendarRecordView;
            // The assignment to a CalendarRecordView variable relies on the view with this id
            // being that class. A view of another type fails with ClassCastException rather than
            // the missing-view exception.
            CalendarRecordView calendarRecordView = ViewBindings.findChildViewById(rootView, id);
            if (calendarRecordView == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            BZRoundConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.rv_home_record;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_home_record;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView_title;
            BZRoundTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.weekCalendar;
            HomeWeekCalendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
            if (weekCalendar == null) {
                break missingId;
            }

            // All eleven lookups have succeeded at this point, so every field of the holder is
            // non-null as its annotation states.
            return new CalendarRecordViewWrapBinding(rootView, button, divider, calendarRecordView,
                    constraintLayout, emptyView, frameLayout, spacer, recyclerView, textView,
                    textViewTitle, weekCalendar);
        }
        // This is reached only through a break, so id still holds the failing lookup.
        // getResourceName renders it as package:id/name, for example ending in id/spacer when
        // spacer was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
