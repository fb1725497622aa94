/*
 * Binds a small layout with a ConstraintLayout root holding two ImageViews. inflate creates the
 * root and delegates to bind, which finds both images by ID and throws, naming the missing ID, if
 * either is absent.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebRefreshHeaderLayoutBinding implements ViewBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;
    private final ConstraintLayout rootView;

    private WebRefreshHeaderLayoutBinding(ConstraintLayout rootView, ImageView firstImage, ImageView secondImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WebRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static WebRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(2131558820, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebRefreshHeaderLayoutBinding bind(@NonNull View rootView) {
        // If the first image is missing, the second is never looked up and id still names the
        // first.
        int id = 2131362337;
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362337);
        if (firstImage != null) {
            id = 2131362396;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362396);
            if (secondImage != null) {
                // The root must be a ConstraintLayout for this cast to succeed.
                return new WebRefreshHeaderLayoutBinding((ConstraintLayout) rootView, firstImage, secondImage);
            }
        }
        // Converts the ID of the missing image into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
