/*
 * Turns the common_activity layout, whose root is a single FrameLayout, into a binding. The
 * inflate overloads inflate it unattached, add it to the parent on request, and then call bind.
 * bind does no child lookup: the root itself serves as contentFrame.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortalor.flome.R;

public final class CommonActivityBinding implements ViewBinding {
    /**
     * rootView and contentFrame are the same FrameLayout object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    private CommonActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonActivityBinding bind(@NonNull View rootView) {
        // A null root fails at once with an exception message of "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // contentFrame is the root itself, so binding any view that is not a FrameLayout throws
        // ClassCastException here.
        FrameLayout contentFrame = (FrameLayout) rootView;

        return new CommonActivityBinding((FrameLayout) rootView, contentFrame);
    }
}
