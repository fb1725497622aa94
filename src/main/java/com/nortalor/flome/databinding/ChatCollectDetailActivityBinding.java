/*
 * Binds the chat_collect_detail_activity layout, a ConstraintLayout holding an included title bar,
 * two texts and a separator. bind resolves the title include first and wraps it in a
 * TitleBackBinding, then looks up the two texts and the separator. It returns the holder, or
 * throws NullPointerException naming the first missing id. The constructor takes titleBack before
 * the plain views, unlike the field declaration order.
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

public final class ChatCollectDetailActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from R.id.view_separator, so searching the layout for an id named divider will not
     * find it.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Holds the nested binding for the included title bar rather than its raw view.
     */
    @NonNull
    public final TitleBackBinding titleBack;

    /**
     * Parameter order is root, titleBack, divider, firstText, secondText. firstText and secondText
     * share a type, so swapping them at the call site would compile but bind the wrong views.
     */
    private ChatCollectDetailActivityBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull TitleBackBinding titleBack,
                                             @NonNull View divider,
                                             @NonNull TextView firstText,
                                             @NonNull TextView secondText) {
        this.rootView = rootView;
        this.titleBack = titleBack;
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatCollectDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatCollectDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflated detached so the root itself is returned; a given parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.chat_collect_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatCollectDetailActivityBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            id = R.id.title_back;
            // The include is resolved first. If it is missing, no text lookup is attempted and the
            // message names title_back.
            View titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }
            // Wrapped as soon as it is found, before the remaining lookups, so a failure below
            // discards this nested binding.
            TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // This is the last check. For example, with only view_separator absent, the message
            // ends in id/view_separator.
            id = R.id.view_separator;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ChatCollectDetailActivityBinding((ConstraintLayout) rootView,
                    binding_titleBack, divider, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
