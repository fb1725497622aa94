/*
 * Binds one R.layout.insight_post_list_item view, rooted at a ConstraintLayout, to fields for a
 * tags view, two images and three texts. Either inflate overload ends in bind, which also accepts
 * a root view inflated elsewhere. Lookups run in a fixed order, and the first missing id ends
 * binding with a NullPointerException naming it.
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

import com.nortalor.flome.R;
import com.nortalor.flome.ui.opinion.InsightTagsView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class InsightPostListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as RoundedImageView, so the layout element with id avatarImage must be that class or a
     * subclass for the lookup's result to be assignable.
     */
    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * bind checks this view first, so a layout missing several views reports tagsView.
     */
    @NonNull
    public final InsightTagsView tagsView;

    /**
     * Parameter order mirrors bind's lookups, not the field declarations.
     */
    private InsightPostListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull InsightTagsView tagsView, @NonNull ImageView image,
            @NonNull RoundedImageView avatarImage, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.tagsView = tagsView;
        this.image = image;
        this.avatarImage = avatarImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InsightPostListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InsightPostListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false in this call so the item root, not the parent, is returned and bound.
        View root = inflater.inflate(R.layout.insight_post_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout or the cast before the return throws ClassCastException,
     * which happens only after all six lookups succeed.
     */
    @NonNull
    public static InsightPostListItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.tagsView;
            InsightTagsView tagsView = ViewBindings.findChildViewById(rootView, id);
            if (tagsView == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // Here each text field holds the view of the same-named id, unlike
            // InsightTopItemBinding, where the field secondText holds the view with id thirdText.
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

            id = R.id.thirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            return new InsightPostListItemBinding((ConstraintLayout) rootView, tagsView, image,
                    avatarImage, firstText, secondText, thirdText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
