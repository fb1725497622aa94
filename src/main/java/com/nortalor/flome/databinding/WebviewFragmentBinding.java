/*
 * Binds a web page layout whose ConstraintLayout root holds a progress wheel, a
 * SmartRefreshLayout, an included title bar and a CustomWebView. inflate produces the root and
 * passes it to bind. bind resolves the children in order and wraps the title bar view in its own
 * TitleBackBinding. Any missing child ends in an exception naming its ID.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.ProgressWheel;
import com.nortalor.flome.wiget.webview.CustomWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class WebviewFragmentBinding implements ViewBinding {
    /**
     * Holds the same object as rootView, because bind uses the root itself as the content layout
     * rather than looking up a child.
     */
    public final ConstraintLayout contentLayout;
    public final ProgressWheel progressWheel;
    public final SmartRefreshLayout refreshLayout;
    /**
     * A nested binding rather than a view: it is built by TitleBackBinding.bind from the view
     * found with the title bar ID.
     */
    public final TitleBackBinding titleBar;
    public final CustomWebView webView;
    private final ConstraintLayout rootView;

    private WebviewFragmentBinding(ConstraintLayout rootView, ProgressWheel progressWheel, ConstraintLayout contentLayout, SmartRefreshLayout refreshLayout, TitleBackBinding titleBar, CustomWebView webView) {
        this.rootView = rootView;
        this.progressWheel = progressWheel;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static WebviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; a non-null parent only supplies layout params unless
        // attachToParent is true.
        View root = inflater.inflate(2131558822, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewFragmentBinding bind(@NonNull View rootView) {
        // The progress wheel is looked up first. If it is missing, the remaining lookups are
        // skipped and the error names its ID.
        int id = 2131362694;
        ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, 2131362694);
        if (progressWheel != null) {
            // The root is cast directly and needs no lookup, so id is not updated for this step.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = 2131362856;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, 2131362856);
            if (refreshLayout != null) {
                id = 2131362948;
                // Fetched as a plain View because it is handed to TitleBackBinding.bind, which
                // resolves that view's own children.
                View titleBar = ViewBindings.findChildViewById(rootView, 2131362948);
                if (titleBar != null) {
                    TitleBackBinding titleBar2 = TitleBackBinding.bind(titleBar);
                    id = 2131363322;
                    CustomWebView webView = (CustomWebView) ViewBindings.findChildViewById(rootView, 2131363322);
                    if (webView != null) {
                        // The root is passed twice, once as the root and once as contentLayout, so
                        // getRoot() and contentLayout refer to the same view.
                        return new WebviewFragmentBinding(contentLayout, progressWheel, contentLayout, refreshLayout, titleBar2, webView);
                    }
                }
            }
        }
        // Reached when one of the four ID lookups returned null; id holds that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
