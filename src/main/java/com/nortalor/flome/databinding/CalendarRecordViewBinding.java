/*
 * Binds the calendar_record_view layout, whose root must be a BZRoundConstraintLayout, to typed
 * references for its image, its record list and its text. The inflate overloads build the view
 * tree and optionally attach it, then delegate to bind. bind finds the three children by id and
 * returns the holder, or throws NullPointerException naming the first missing id.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.R;

public final class CalendarRecordViewBinding implements ViewBinding {
    @NonNull
    private final BZRoundConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * Bound to R.id.rv_record, while textView is bound to R.id.tv_record, so these field names do
     * not follow the layout ids.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    private CalendarRecordViewBinding(@NonNull BZRoundConstraintLayout rootView,
                                      @NonNull ImageView image,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull TextView textView) {
        this.rootView = rootView;
        this.image = image;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public BZRoundConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarRecordViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for no parent and no attaching, so the root's layout params are not derived
        // from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarRecordViewBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so that the root itself is returned. A given parent still
        // supplies layout params for it, and attaching happens below instead.
        View root = inflater.inflate(R.layout.calendar_record_view, parent, false);
        // With attachToParent true, the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarRecordViewBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.rv_record;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_record;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is given a root that is not a
            // BZRoundConstraintLayout, even after all three children were found.
            return new CalendarRecordViewBinding((BZRoundConstraintLayout) rootView, image,
                    recyclerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
