/*
 * Binds a layout whose content is inflated straight into an existing parent, so that parent serves
 * as the binding's root and there is no separate root view. inflate adds the content to the parent
 * and then binds against the parent. bind alone works on any view that already contains both
 * TextViews.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeightTextViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    private WeightTextViewBinding(@NonNull View rootView, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WeightTextViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not checked at run time, so a null parent is rejected here with a named
        // exception before the inflater sees it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent and returns parent,
        // which is why bind receives parent and not a new root.
        inflater.inflate(2131558826, parent);
        return bind(parent);
    }

    @NonNull
    public static WeightTextViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131363210;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = 2131363226;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any View type can act as root.
            return new WeightTextViewBinding(rootView, firstTextView, secondTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
