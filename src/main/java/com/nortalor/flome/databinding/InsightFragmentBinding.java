/*
 * Wraps the view tree of R.layout.insight_fragment and exposes each required child as a final
 * field. Both inflate overloads inflate that layout and pass its root to bind. bind looks up every
 * child by id in a fixed order, binds the titleBar child through
 * InsightFragmentTitleBarBinding.bind, and builds the instance only when all lookups succeed. The
 * first absent view ends binding with a NullPointerException naming its id. Fields are set once in
 * the private constructor, so a binding never changes after bind returns.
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
import androidx.viewpager2.widget.ViewPager2;

import com.evnotra.lib.utilandview.view.ViewPagerWithListView;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.opinion.MyCoordinatorLayout;
import com.nortalor.flome.wiget.SplashIndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class InsightFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot(); bind passes the same cast rootView for this and for
     * coordinatorLayout, so both fields hold one object.
     */
    @NonNull
    private final MyCoordinatorLayout rootCoordinator;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MyCoordinatorLayout coordinatorLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View footerView;

    @NonNull
    public final ViewPagerWithListView listPager;

    @NonNull
    public final SplashIndicatorView splashIndicator;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Nested binding for the included title bar; its seven inner views are resolved by
     * InsightFragmentTitleBarBinding.bind, not by this class.
     */
    @NonNull
    public final InsightFragmentTitleBarBinding titleBar;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind after every view was found; parameters follow
     * bind's lookup order, not the field order.
     */
    private InsightFragmentBinding(@NonNull MyCoordinatorLayout rootCoordinator,
            @NonNull AppBarLayout appBarLayout, @NonNull MyCoordinatorLayout coordinatorLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull SplashIndicatorView splashIndicator, @NonNull LinearLayout contentLayout,
            @NonNull TabLayout tabLayout, @NonNull InsightFragmentTitleBarBinding titleBar,
            @NonNull View footerView, @NonNull ViewPagerWithListView listPager,
            @NonNull ViewPager2 viewPager) {
        this.rootCoordinator = rootCoordinator;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.splashIndicator = splashIndicator;
        this.contentLayout = contentLayout;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.footerView = footerView;
        this.listPager = listPager;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public MyCoordinatorLayout getRoot() {
        return rootCoordinator;
    }

    @NonNull
    public static InsightFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach is kept false in the inflate call so the layout root, not the parent, is returned;
     * parent then only supplies layout params. With attachToParent true, parent must be non-null
     * or addView throws NullPointerException.
     */
    @NonNull
    public static InsightFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.insight_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a MyCoordinatorLayout, otherwise the cast below throws ClassCastException,
     * but only once appBarLayout has been found.
     */
    @NonNull
    public static InsightFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the view it
        // sought, so the code after the block reports exactly that view; only a run where all nine
        // lookups succeed reaches the return.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // No lookup is made for coordinatorLayout: the root itself fills this field.
            MyCoordinatorLayout coordinatorLayout = (MyCoordinatorLayout) rootView;

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.splashIndicator;
            SplashIndicatorView splashIndicator = ViewBindings.findChildViewById(rootView, id);
            if (splashIndicator == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.titleBar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // Binding here means a view missing inside the title bar throws from the nested bind,
            // naming that inner id, such as titleText, rather than titleBar.
            InsightFragmentTitleBarBinding binding_titleBar = InsightFragmentTitleBarBinding.bind(titleBar);

            id = R.id.footerView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.listPager;
            ViewPagerWithListView listPager = ViewBindings.findChildViewById(rootView, id);
            if (listPager == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new InsightFragmentBinding((MyCoordinatorLayout) rootView, appBarLayout,
                    coordinatorLayout, collapsingToolbar, splashIndicator, contentLayout, tabLayout,
                    binding_titleBar, footerView, listPager, viewPager);
        }
        // Converts the numeric id to its "package:type/entry" name, such as
        // "com.nortalor.flome:id/tabLayout", so the error names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
