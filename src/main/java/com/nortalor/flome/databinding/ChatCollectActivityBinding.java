/*
 * Binds the chat_collect_activity layout, a ConstraintLayout with an LRecyclerView list and an
 * included title bar. bind finds the list, then the include's root view, and wraps that root in a
 * TitleBackBinding, so the title bar's own children are reached through that nested binding. A
 * missing id ends in NullPointerException naming it.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public final class ChatCollectActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.rv_collect and typed as the third-party LRecyclerView.
     */
    @NonNull
    public final LRecyclerView recyclerView;

    /**
     * Holds the nested binding for the included title bar, not a View.
     */
    @NonNull
    public final TitleBackBinding titleBack;

    private ChatCollectActivityBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LRecyclerView recyclerView,
                                       @NonNull TitleBackBinding titleBack) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBack = titleBack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatCollectActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatCollectActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_collect_activity, parent, false);
        if (attachToParent) {
            // A true flag with a null parent makes addView throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatCollectActivityBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view, whose id is then reported.
        int id;
        missingId:
        {
            id = R.id.rv_collect;
            LRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_back;
            // Looked up as a plain View because only its binding is kept.
            View titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }
            // TitleBackBinding.bind runs only after the include was found, starting from the
            // include's root.
            TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

            // The root is cast to ConstraintLayout, and a root of a different type throws
            // ClassCastException.
            return new ChatCollectActivityBinding((ConstraintLayout) rootView, recyclerView,
                    binding_titleBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
