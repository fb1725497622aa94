package com.nortalor.flome;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass whose overrides only narrow the return type to GlideOptions, so chained
 * calls keep this type. Every override delegates to the superclass and casts the result. That cast
 * relies on the superclass returning this object or a copy of the same runtime class.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideOptions R()
    {
        return (GlideOptions) super.R();
    }

    @Override
    public GlideOptions a(BaseRequestOptions options)
    {
        return (GlideOptions) super.a(options);
    }

    @Override
    public GlideOptions b()
    {
        return (GlideOptions) super.b();
    }

    @Override
    public GlideOptions clone()
    {
        // Object.clone keeps the runtime class, so the copy is a GlideOptions.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions f(Class cls)
    {
        return (GlideOptions) super.f(cls);
    }

    @Override
    public GlideOptions S()
    {
        return (GlideOptions) super.S();
    }

    @Override
    public GlideOptions g(DiskCacheStrategy strategy)
    {
        return (GlideOptions) super.g(strategy);
    }

    @Override
    public GlideOptions h(DownsampleStrategy downsampleStrategy)
    {
        return (GlideOptions) super.h(downsampleStrategy);
    }

    @Override
    public GlideOptions i(int i)
    {
        return (GlideOptions) super.i(i);
    }

    @Override
    public GlideOptions P()
    {
        return (GlideOptions) super.P();
    }

    @Override
    public GlideOptions Q()
    {
        return (GlideOptions) super.Q();
    }

    @Override
    public GlideOptions W(int i, int j)
    {
        return (GlideOptions) super.W(i, j);
    }

    @Override
    public GlideOptions X(int i)
    {
        return (GlideOptions) super.X(i);
    }

    @Override
    public GlideOptions Y(Priority priority)
    {
        return (GlideOptions) super.Y(priority);
    }

    @Override
    public <T> GlideOptions c0(Option<T> option, T value)
    {
        return (GlideOptions) super.c0(option, value);
    }

    @Override
    public GlideOptions d0(Key key)
    {
        return (GlideOptions) super.d0(key);
    }

    @Override
    public GlideOptions e0(float value)
    {
        return (GlideOptions) super.e0(value);
    }

    @Override
    public GlideOptions f0(boolean value)
    {
        return (GlideOptions) super.f0(value);
    }

    @Override
    public GlideOptions g0(Transformation transformation)
    {
        return (GlideOptions) super.g0(transformation);
    }

    @Override
    public GlideOptions l0(boolean value)
    {
        return (GlideOptions) super.l0(value);
    }
}
