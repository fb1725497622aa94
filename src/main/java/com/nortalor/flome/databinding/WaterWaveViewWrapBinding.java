/*
 * Binds the children of a layout that is inflated straight into a caller-supplied container. In
 * that case the container itself serves as the root. inflateInto inflates the layout with the
 * container as parent, so its views become the container's children, and then runs bind on the
 * container. bind resolves two images, a text view and a WaterWaveView, and throws if any is
 * missing.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.wiget.WaterWaveView;

public final class WaterWaveViewWrapBinding implements ViewBinding {
    /**
     * A plain View rather than a layout class. When created through inflateInto, it is the
     * container passed in, not a view from the inflated layout.
     */
    private final View rootView;
    public final ImageView secondImage;
    public final WaterWaveView waterWaveView;
    public final TextView textView;
    public final ImageView firstImage;

    private WaterWaveViewWrapBinding(View rootView, ImageView firstImage, ImageView secondImage, TextView textView, WaterWaveView waveView) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.textView = textView;
        this.waterWaveView = waveView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The only inflation path here: there is no standalone inflate, so the layout must always be
     * placed inside an existing container.
     */
    public static WaterWaveViewWrapBinding inflateInto(LayoutInflater inflater, ViewGroup container) {
        // A null container throws a NullPointerException with the message "parent" before anything
        // is inflated.
        if (container != null) {
            // The two-argument inflate attaches the inflated views to the container.
            inflater.inflate(2131558819, container);
            // bind searches the whole container. A view with one of these IDs that was already in
            // the container before inflation may be found instead of the new one.
            return bind(container);
        }
        throw new NullPointerException("parent");
    }

    @NonNull
    public static WaterWaveViewWrapBinding bind(@NonNull View rootView) {
        // The lookup order is firstImage, secondImage, textView, waveView; id tracks the current
        // lookup for the error message.
        int id = 2131362354;
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362354);
        if (firstImage != null) {
            id = 2131362395;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131362395);
            if (secondImage != null) {
                id = 2131363014;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131363014);
                if (textView != null) {
                    id = 2131363319;
                    WaterWaveView waveView = (WaterWaveView) ViewBindings.findChildViewById(rootView, 2131363319);
                    if (waveView != null) {
                        // The root is stored without a cast, so any View type is accepted as the
                        // root.
                        return new WaterWaveViewWrapBinding(rootView, firstImage, secondImage, textView, waveView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
