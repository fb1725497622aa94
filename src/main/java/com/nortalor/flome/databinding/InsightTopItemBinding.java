/*
 * Binds R.layout.insight_top_item, a ConstraintLayout root with a tags view, two images and two
 * texts, to final fields. Both inflate overloads end in bind, which checks five ids in order. It
 * returns the finished binding, or throws NullPointerException with the first missing one's
 * resource name.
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

public final class InsightTopItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView firstText;

    /**
     * Bound from id topImage, unlike InsightPostListItemBinding, where the field image uses id
     * image.
     */
    @NonNull
    public final ImageView image;

    /**
     * Holds the view with id thirdText; this binding makes no lookup for an id named secondText.
     */
    @NonNull
    public final TextView secondText;

    @NonNull
    public final InsightTagsView tagsView;

    /**
     * Parameter order mirrors bind's lookups, with tagsView first.
     */
    private InsightTopItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull InsightTagsView tagsView, @NonNull ImageView image,
            @NonNull RoundedImageView avatarImage, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.tagsView = tagsView;
        this.image = image;
        this.avatarImage = avatarImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InsightTopItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InsightTopItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false here so the returned binding's root is the item root, which is then
        // added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.insight_top_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InsightTopItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.tagsView;
            InsightTagsView tagsView = ViewBindings.findChildViewById(rootView, id);
            if (tagsView == null) {
                break missingId;
            }

            id = R.id.topImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.avatarImage;
            RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // Reads id thirdText into secondText, so the two texts of this item are firstText and
            // thirdText in the layout; changing either id breaks its lookup.
            id = R.id.thirdText;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout or this cast throws ClassCastException after all
            // five lookups pass.
            return new InsightTopItemBinding((ConstraintLayout) rootView, tagsView, image,
                    avatarImage, firstText, secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
