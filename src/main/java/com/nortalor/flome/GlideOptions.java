/*
 * RequestOptions subclass whose overrides call the superclass and cast the result back to
 * GlideOptions, so option chains keep this type. GlideRequests relies on this when it stores the
 * options for its requests. Each cast holds only when the superclass returns an object of this
 * class.
 */
package com.nortalor.flome;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideOptions optionalCircleCrop()
    {
        return (GlideOptions) super.optionalCircleCrop();
    }

    /**
     * Copies the settings of another options object onto this one; GlideRequests calls it on a new
     * instance to convert plain RequestOptions.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions options)
    {
        return (GlideOptions) super.apply(options);
    }

    /**
     * Narrows the result of autoClone to GlideOptions; the cast fails if the superclass hands back
     * an object of another class.
     */
    @Override
    public GlideOptions autoClone()
    {
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions clone()
    {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class cls)
    {
        return (GlideOptions) super.decode(cls);
    }

    @Override
    public GlideOptions optionalFitCenter()
    {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy downsampleStrategy)
    {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    /**
     * error and placeholder take Android drawable resource ids, shown on failure and while loading
     * respectively.
     */
    @Override
    public GlideOptions error(int i)
    {
        return (GlideOptions) super.error(i);
    }

    @Override
    public GlideOptions optionalCenterCrop()
    {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside()
    {
        return (GlideOptions) super.optionalCenterInside();
    }

    /**
     * Takes a target width, then a height, in pixels, as in Glide's override(width, height).
     */
    @Override
    public GlideOptions override(int i, int j)
    {
        return (GlideOptions) super.override(i, j);
    }

    @Override
    public GlideOptions placeholder(int i)
    {
        return (GlideOptions) super.placeholder(i);
    }

    @Override
    public GlideOptions priority(Priority priority)
    {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Generic, so the compiler checks that the value matches the Option's type.
     */
    @Override
    public <T> GlideOptions set(Option<T> option, T value)
    {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(Key key)
    {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions sizeMultiplier(float value)
    {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean value)
    {
        return (GlideOptions) super.skipMemoryCache(value);
    }

    /**
     * Takes a raw Transformation, so its resource type is not checked here, unlike the
     * Bitmap-typed transform in GlideRequest.
     */
    @Override
    public GlideOptions transform(Transformation transformation)
    {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions useAnimationPool(boolean value)
    {
        return (GlideOptions) super.useAnimationPool(value);
    }
}
