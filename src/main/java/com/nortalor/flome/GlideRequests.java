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

/**
 * RequestManager subclass whose builders are always GlideRequest instances, which makes the casts
 * in its overrides hold.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // Options that are not GlideOptions yet are copied into a new GlideOptions first
    @Override
    protected void u(RequestOptions requestOptions) {
        // Keeps stored options typed as GlideOptions so later casts to GlideOptions hold.
        if (requestOptions instanceof GlideOptions) {
            super.u(requestOptions);
        } else {
            super.u(new GlideOptions().a(requestOptions));
        }
    }

    @Override
    public GlideRequest a(Class cls)
    {
        // The sole place that constructs GlideRequest. Every other method here gets its builder
        // through this one.
        return new GlideRequest(this.a, this, cls, this.b);
    }

    @Override
    public GlideRequest b()
    {
        return (GlideRequest) super.b();
    }

    @Override
    public GlideRequest c()
    {
        return (GlideRequest) super.c();
    }

    @Override
    public GlideRequest load(Bitmap bitmap)
    {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public GlideRequest load(Drawable drawable)
    {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public GlideRequest load(Uri uri)
    {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public GlideRequest load(File file)
    {
        return (GlideRequest) super.load(file);
    }

    @Override
    public GlideRequest load(Integer integer)
    {
        return (GlideRequest) super.load(integer);
    }

    @Override
    public GlideRequest load(Object object)
    {
        return (GlideRequest) super.load(object);
    }

    @Override
    public GlideRequest load(String string)
    {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest load(URL url)
    {
        return (GlideRequest) super.load(url);
    }

    @Override
    public GlideRequest load(byte[] bytes)
    {
        return (GlideRequest) super.load(bytes);
    }
}
