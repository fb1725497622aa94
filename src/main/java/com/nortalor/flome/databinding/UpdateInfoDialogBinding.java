/*
 * Binds a layout with a ConstraintLayout root, exposing one ImageView and three TextViews. inflate
 * inflates the layout and hands the root to bind. bind looks up the four children in order and
 * throws, naming the first absent ID, if any child is missing.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpdateInfoDialogBinding implements ViewBinding {
    public final ImageView imageView;
    public final TextView firstText;
    public final TextView secondText;
    private final ConstraintLayout rootView;
    public final TextView thirdText;

    private UpdateInfoDialogBinding(ConstraintLayout rootView, ImageView imageView, TextView firstText, TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UpdateInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static UpdateInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. Attaching happens only through the explicit addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(2131558815, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateInfoDialogBinding bind(@NonNull View rootView) {
        // The lookup order is image, firstText, secondText, thirdText. id always holds the ID
        // being searched, so the error names the first view that is missing.
        int id = 2131362328;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362328);
        if (imageView != null) {
            id = 2131363087;
            TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, 2131363087);
            if (firstText != null) {
                id = 2131363250;
                TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131363250);
                if (secondText != null) {
                    id = 2131363199;
                    TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, 2131363199);
                    if (thirdText != null) {
                        // The root must be a ConstraintLayout for this cast to succeed.
                        return new UpdateInfoDialogBinding((ConstraintLayout) rootView, imageView, firstText, secondText, thirdText);
                    }
                }
            }
        }
        // Converts the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
