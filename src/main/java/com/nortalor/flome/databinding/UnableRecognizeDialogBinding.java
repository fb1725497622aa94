/*
 * Wraps one inflated layout, whose root is a LinearLayout, and exposes its image, two inner
 * LinearLayouts and five TextViews as final fields. Callers either call inflate, which inflates
 * the layout resource and passes the root to bind, or call bind directly on a root view they
 * already have. bind finds every child by ID in a fixed order and builds the object only when all
 * eight are found. If any lookup fails, it throws before an instance exists.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnableRecognizeDialogBinding implements ViewBinding {
    public final ImageView imageView;
    public final LinearLayout firstLayout;
    public final TextView firstText;
    public final TextView fifthText;
    public final TextView fourthText;
    public final TextView thirdText;
    public final TextView secondText;
    public final LinearLayout secondLayout;
    /**
     * Kept private and returned through getRoot; it is the same view object that was passed to
     * bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, after every view has been checked as non-null.
     */
    private UnableRecognizeDialogBinding(LinearLayout rootView, ImageView imageView, LinearLayout firstLayout, LinearLayout secondLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnableRecognizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // parent and the caller must add it to a hierarchy itself.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static UnableRecognizeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag given to the inflater is always false and attaching is done by hand
        // below. A non-null parent still lets the inflater build layout params for the root from
        // that parent.
        View root = inflater.inflate(2131558814, parent, false);
        // When attachToParent is true, parent must be non-null, or the addView call throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnableRecognizeDialogBinding bind(@NonNull View rootView) {
        // id is set to each ID just before that ID is looked up. When a lookup returns null, the
        // code falls through to the end and reports exactly that ID. For example, if the image and
        // firstLayout are found but secondLayout is not, id is still 2131362468 at that point.
        int id = 2131362328;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362328);
        if (imageView != null) {
            id = 2131362454;
            LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362454);
            if (firstLayout != null) {
                id = 2131362468;
                LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362468);
                if (secondLayout != null) {
                    id = 2131363045;
                    TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, 2131363045);
                    if (firstText != null) {
                        id = 2131363052;
                        TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131363052);
                        if (secondText != null) {
                            id = 2131363053;
                            TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, 2131363053);
                            if (thirdText != null) {
                                id = 2131363222;
                                TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, 2131363222);
                                if (fourthText != null) {
                                    id = 2131363224;
                                    TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, 2131363224);
                                    if (fifthText != null) {
                                        // The root is cast to LinearLayout, so binding a root of
                                        // another type throws a ClassCastException.
                                        return new UnableRecognizeDialogBinding((LinearLayout) rootView, imageView, firstLayout, secondLayout, firstText, secondText, thirdText, fourthText, fifthText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the numeric ID into its full
        // resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
