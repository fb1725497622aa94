/*
 * Binds a LinearLayout-rooted layout that contains one included sub-layout, exposed as its own
 * TitleBackBinding rather than as a plain view. bind finds the included view by ID and wraps it
 * with TitleBackBinding.bind. If the view is absent, bind throws an exception naming its ID.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetHelperFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding; the included view's children are reached through this object, and
     * titleBack.getRoot() gives the included view itself.
     */
    @NonNull
    public final TitleBackBinding titleBack;

    private WidgetHelperFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TitleBackBinding titleBack) {
        this.rootView = rootView;
        this.titleBack = titleBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetHelperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetHelperFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558827, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHelperFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362950;
            // Looked up as a plain View because only TitleBackBinding.bind needs its concrete
            // type.
            View titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }
            // Failures inside TitleBackBinding.bind do not pass through the break, so they are not
            // reported with this method's message.
            TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

            // The cast requires the layout's root element to be a LinearLayout.
            return new WidgetHelperFragmentBinding((LinearLayout) rootView, binding_titleBack);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
