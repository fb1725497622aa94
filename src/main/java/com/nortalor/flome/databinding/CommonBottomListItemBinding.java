/*
 * Turns the common_bottom_list_item layout into a binding that holds a ConstraintLayout root and
 * one title text view. The inflate overloads inflate it unattached, add it to the parent on
 * request, and pass the root to bind. bind finds the title by ID and throws, naming it, if it is
 * absent.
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

public final class CommonBottomListItemBinding implements ViewBinding {
    /**
     * Because of this field's type, bind casts the root to ConstraintLayout, and a root of any
     * other type throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    private CommonBottomListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.titleText = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonBottomListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonBottomListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated without attaching it, and then addView attaches it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.common_bottom_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonBottomListItemBinding bind(@NonNull View rootView) {
        // With a single lookup, a failure always reports tv_title. id is set first so that the
        // exception can name it.
        int id;
        missingId:
        {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                return new CommonBottomListItemBinding((ConstraintLayout) rootView, tvTitle);
            }
        }
        // Reached only when the tv_title lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
