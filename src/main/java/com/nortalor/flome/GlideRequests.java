/*
 * RequestManager subclass that makes every request builder it creates a GlideRequest and every
 * stored options object a GlideOptions. The as method is the single place builders are
 * constructed. asBitmap, asDrawable and the load overloads narrow the superclass result by cast,
 * so they depend on the superclass building its requests through as.
 */
package com.nortalor.flome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    /**
     * Passes its arguments unchanged to RequestManager.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // Options that are not GlideOptions yet are copied into a new GlideOptions first
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Building from a new GlideOptions means the stored options, and any copies made from
            // them, keep the GlideOptions type.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> cls)
    {
        // Creates the GlideRequest for the requested transcode class and passes this manager, so
        // the request is tied to its lifecycle.
        return new GlideRequest<>(this.glide, this, cls, this.context);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap()
    {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable()
    {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * The load overloads produce requests of the default Drawable transcode type, so they return
     * GlideRequest<Drawable>.
     */
    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap)
    {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable)
    {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri)
    {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file)
    {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer integer)
    {
        return (GlideRequest<Drawable>) super.load(integer);
    }

    @Override
    public GlideRequest<Drawable> load(Object object)
    {
        return (GlideRequest<Drawable>) super.load(object);
    }

    @Override
    public GlideRequest<Drawable> load(String string)
    {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(URL url)
    {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] bytes)
    {
        return (GlideRequest<Drawable>) super.load(bytes);
    }
}
