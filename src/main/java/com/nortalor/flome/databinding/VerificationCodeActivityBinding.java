/*
 * Binds a screen layout with a ConstraintLayout root that holds an image, an error text view, two
 * TextViews and a verification code input widget. inflate produces the root and delegates to bind.
 * bind resolves the five children one after another and returns a populated instance only if all
 * are present.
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

import com.nortalor.flome.view.common.CommonErrorTopTextView;
import com.nortalor.flome.wiget.VerificationCodeView;

public final class VerificationCodeActivityBinding implements ViewBinding {
    /**
     * Typed as the app's VerificationCodeView, so the view with this ID must be that class or a
     * subclass, or the cast in bind fails.
     */
    public final VerificationCodeView codeView;
    /**
     * Typed as CommonErrorTopTextView rather than a plain TextView, which puts the same type
     * requirement on the layout.
     */
    public final CommonErrorTopTextView errorTextView;
    public final TextView firstText;
    public final ImageView imageView;
    public final TextView secondText;
    private final ConstraintLayout rootView;

    private VerificationCodeActivityBinding(ConstraintLayout rootView, ImageView imageView, CommonErrorTopTextView errorTextView, TextView firstText, TextView secondText, VerificationCodeView codeView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.errorTextView = errorTextView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.codeView = codeView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static VerificationCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static VerificationCodeActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; a parent passed here only supplies layout params
        // unless attachToParent is true.
        View root = inflater.inflate(2131558817, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerificationCodeActivityBinding bind(@NonNull View rootView) {
        // Lookups run in the order image, errorTextView, firstText, secondText, codeView. Updating
        // id before each one lets the error report the failing ID.
        int id = 2131362316;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362316);
        if (imageView != null) {
            id = 2131363056;
            CommonErrorTopTextView errorTextView = (CommonErrorTopTextView) ViewBindings.findChildViewById(rootView, 2131363056);
            if (errorTextView != null) {
                id = 2131363079;
                TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, 2131363079);
                if (firstText != null) {
                    id = 2131363199;
                    TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, 2131363199);
                    if (secondText != null) {
                        id = 2131363281;
                        VerificationCodeView codeView = (VerificationCodeView) ViewBindings.findChildViewById(rootView, 2131363281);
                        if (codeView != null) {
                            // Built only when all five lookups succeeded; the root is cast to
                            // ConstraintLayout.
                            return new VerificationCodeActivityBinding((ConstraintLayout) rootView, imageView, errorTextView, firstText, secondText, codeView);
                        }
                    }
                }
            }
        }
        // Reached when one lookup returned null; id still holds that lookup's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
