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
import androidx.viewpager2.widget.ViewPager2;

import com.nortalor.flome.wiget.SplashIndicatorView;

/**
 * Binds a ConstraintLayout-rooted layout holding an indicator view, an image, a ViewPager2 and an
 * included title-back sub-layout, which is wrapped in its own TitleBackBinding. inflate builds the
 * tree and passes its root to bind. bind resolves the four children in a fixed order and throws at
 * the first one it cannot find, naming its ID.
 */
public final class WidgetShowFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SplashIndicatorView splashIndicator;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TitleBackBinding titleBack;

    /**
     * Only the pager object is held; this binding sets no adapter or pages on it.
     */
    @NonNull
    public final ViewPager2 viewPager;

    private WidgetShowFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull SplashIndicatorView splashIndicator, @NonNull ImageView imageView,
            @NonNull TitleBackBinding titleBack, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.splashIndicator = splashIndicator;
        this.imageView = imageView;
        this.titleBack = titleBack;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetShowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes are not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetShowFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached from the parent; when attachToParent is true the addView below
        // attaches it and needs a non-null parent.
        View root = inflater.inflate(2131558831, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetShowFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362297;
            SplashIndicatorView splashIndicator = ViewBindings.findChildViewById(rootView, id);
            if (splashIndicator == null) {
                break missingId;
            }

            id = 2131362347;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Same ID value as the title-back lookup in WidgetHelperFragmentBinding, and wrapped
            // the same way with TitleBackBinding.bind.
            id = 2131362950;
            View titleBack = ViewBindings.findChildViewById(rootView, id);
            if (titleBack == null) {
                break missingId;
            }
            TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

            // id is reassigned after the nested bind so that a missing pager reports its own ID,
            // not the title-back ID.
            id = 2131363317;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's root element must be one.
            return new WidgetShowFragmentBinding((ConstraintLayout) rootView, splashIndicator,
                    imageView, binding_titleBack, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
