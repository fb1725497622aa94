/*
 * Binds a one-child layout: a FrameLayout root wrapping a single TextView. inflate creates the
 * root and calls bind, which finds the text view by ID or throws with that ID's resource name.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebShareItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView textView;

    private WebShareItemBinding(FrameLayout rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WebShareItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static WebShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater. If attachToParent is true, the root is added to parent by
        // hand, which then must be non-null.
        View root = inflater.inflate(2131558821, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebShareItemBinding bind(@NonNull View rootView) {
        // With only one lookup, no id variable is needed. The same ID is repeated in the error
        // path below.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131363091);
        if (textView != null) {
            // The root is cast to FrameLayout; a root of another type throws a ClassCastException.
            return new WebShareItemBinding((FrameLayout) rootView, textView);
        }
        String missingId = rootView.getResources().getResourceName(2131363091);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
