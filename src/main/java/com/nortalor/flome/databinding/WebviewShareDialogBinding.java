/*
 * Binds a share dialog layout with a ConstraintLayout root that contains an AdapterLinearLayout
 * list, an ImageView and a TextView. inflate creates the root and delegates to bind. bind finds
 * the three children in order and throws with the resource name of the first one missing.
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

import com.evnotra.lib.utilandview.view.AdapterLinearLayout;

public final class WebviewShareDialogBinding implements ViewBinding {
    /**
     * Typed as AdapterLinearLayout, so the view with this ID must be that class or a subclass for
     * bind's cast to work.
     */
    public final AdapterLinearLayout listLayout;
    public final ImageView imageView;
    public final TextView textView;
    private final ConstraintLayout rootView;

    private WebviewShareDialogBinding(ConstraintLayout rootView, AdapterLinearLayout listLayout, ImageView imageView, TextView textView) {
        this.rootView = rootView;
        this.listLayout = listLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WebviewShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static WebviewShareDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root. attachToParent true adds it by hand and requires a
        // non-null parent.
        View root = inflater.inflate(2131558823, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewShareDialogBinding bind(@NonNull View rootView) {
        // The list is looked up first, then the image, then the text; id is updated before each
        // step so the error names the ID that failed.
        int id = 2131361891;
        AdapterLinearLayout listLayout = (AdapterLinearLayout) ViewBindings.findChildViewById(rootView, 2131361891);
        if (listLayout != null) {
            id = 2131362328;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362328);
            if (imageView != null) {
                id = 2131363199;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131363199);
                if (textView != null) {
                    // Built only when all three children were found; the root must be a
                    // ConstraintLayout.
                    return new WebviewShareDialogBinding((ConstraintLayout) rootView, listLayout, imageView, textView);
                }
            }
        }
        // Turns the ID of the missing child into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
