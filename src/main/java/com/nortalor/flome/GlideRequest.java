package com.nortalor.flome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * RequestBuilder subclass whose methods narrow return types to GlideRequest so chains keep this
 * type. Each override delegates and casts, which relies on the superclass returning this builder
 * or a copy of the same class. dontTransition, format and placeholderRes are named wrappers around
 * d, j and V, and they add no behaviour of their own.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private constructor, so only code in this package, such as GlideRequests.a, creates
     * instances.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> clazz, Context context) {
        super(glide, requestManager, clazz, context);
    }

    @Override
    public GlideRequest<TranscodeType> a(BaseRequestOptions options)
    {
        return (GlideRequest<TranscodeType>) super.a(options);
    }

    @Override
    public GlideRequest<TranscodeType> m0(RequestListener requestListener)
    {
        return (GlideRequest<TranscodeType>) super.m0(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> c()
    {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @Override
    public GlideRequest<TranscodeType> clone()
    {
        // The copy keeps the runtime class, so the cast holds.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> f(Class cls)
    {
        return (GlideRequest<TranscodeType>) super.f(cls);
    }

    @Override
    public GlideRequest<TranscodeType> g(DiskCacheStrategy strategy)
    {
        return (GlideRequest<TranscodeType>) super.g(strategy);
    }

    public GlideRequest<TranscodeType> dontTransition()
    {
        return (GlideRequest<TranscodeType>) super.d();
    }

    @Override
    public GlideRequest<TranscodeType> h(DownsampleStrategy downsampleStrategy)
    {
        return (GlideRequest<TranscodeType>) super.h(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> i(int i)
    {
        return (GlideRequest<TranscodeType>) super.i(i);
    }

    public GlideRequest<TranscodeType> format(DecodeFormat decodeFormat)
    {
        return (GlideRequest<TranscodeType>) super.j(decodeFormat);
    }

    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap)
    {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable)
    {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri)
    {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(File file)
    {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer integer)
    {
        return (GlideRequest<TranscodeType>) super.load(integer);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object object)
    {
        return (GlideRequest<TranscodeType>) super.load(object);
    }

    @Override
    public GlideRequest<TranscodeType> load(String string)
    {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> load(URL url)
    {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> load(byte[] bytes)
    {
        return (GlideRequest<TranscodeType>) super.load(bytes);
    }

    @Override
    public GlideRequest<TranscodeType> P()
    {
        return (GlideRequest<TranscodeType>) super.P();
    }

    @Override
    public GlideRequest<TranscodeType> Q()
    {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @Override
    public GlideRequest<TranscodeType> R()
    {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @Override
    public GlideRequest<TranscodeType> S()
    {
        return (GlideRequest<TranscodeType>) super.S();
    }

    public GlideRequest<TranscodeType> placeholderRes(int i)
    {
        return (GlideRequest<TranscodeType>) super.V(i);
    }

    @Override
    public GlideRequest<TranscodeType> W(int i, int j)
    {
        return (GlideRequest<TranscodeType>) super.W(i, j);
    }

    @Override
    public GlideRequest<TranscodeType> X(int i)
    {
        return (GlideRequest<TranscodeType>) super.X(i);
    }

    @Override
    public GlideRequest<TranscodeType> Y(Priority priority)
    {
        return (GlideRequest<TranscodeType>) super.Y(priority);
    }

    @Override
    public <T> GlideRequest<TranscodeType> c0(Option<T> option, T value)
    {
        return (GlideRequest<TranscodeType>) super.c0(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> d0(Key key)
    {
        return (GlideRequest<TranscodeType>) super.d0(key);
    }

    @Override
    public GlideRequest<TranscodeType> e0(float value)
    {
        return (GlideRequest<TranscodeType>) super.e0(value);
    }

    @Override
    public GlideRequest<TranscodeType> f0(boolean value)
    {
        return (GlideRequest<TranscodeType>) super.f0(value);
    }

    @Override
    public GlideRequest<TranscodeType> g0(Transformation<Bitmap> transformation)
    {
        return (GlideRequest<TranscodeType>) super.g0(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> k0(Transformation<Bitmap>... transformations)
    {
        // Varargs is passed through unchanged as the array.
        return (GlideRequest<TranscodeType>) super.k0(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> l0(boolean value)
    {
        return (GlideRequest<TranscodeType>) super.l0(value);
    }
}
