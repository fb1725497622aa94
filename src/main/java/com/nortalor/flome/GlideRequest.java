/*
 * Generic image request builder for one transcode type, produced by GlideRequests through its as
 * method and the asBitmap, asDrawable and load methods built on it. Callers chain option setters
 * such as centerCrop, override or diskCacheStrategy with a load call that picks the source. Every
 * step returns the same narrowed type, so the chain can continue. Loading itself is done by the
 * inherited RequestBuilder methods.
 */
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
 * or a copy of the same class.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so instances come from GlideRequests.as, which passes its Glide, itself as
     * the RequestManager, the transcode class and its context.
     */
    GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> clazz, Context context) {
        super(glide, requestManager, clazz, context);
    }

    /**
     * Merges the settings of the given options into this request's own options.
     */
    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions options)
    {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * Adds a listener alongside any already set, unlike RequestBuilder.listener, which replaces
     * them.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener requestListener)
    {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * centerCrop and centerInside apply the transformation outright. The optional variants below
     * skip resource types that Glide has no transformation for instead of failing.
     */
    @Override
    public GlideRequest<TranscodeType> centerCrop()
    {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * Copies the builder so that changing the copy leaves this one untouched; the cast needs the
     * copy to be a GlideRequest.
     */
    @Override
    public GlideRequest<TranscodeType> clone()
    {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Sets the class the resource is decoded to before it is transcoded into TranscodeType.
     */
    @Override
    public GlideRequest<TranscodeType> decode(Class cls)
    {
        return (GlideRequest<TranscodeType>) super.decode(cls);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> centerInside()
    {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy)
    {
        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> error(int i)
    {
        return (GlideRequest<TranscodeType>) super.error(i);
    }

    /**
     * Sets the preferred bitmap configuration through a DecodeFormat, such as
     * DecodeFormat.PREFER_RGB_565.
     */
    public GlideRequest<TranscodeType> format(DecodeFormat decodeFormat)
    {
        return (GlideRequest<TranscodeType>) super.format(decodeFormat);
    }

    /**
     * Each load overload records the model to fetch, whether bitmap, drawable, uri, file, resource
     * id, string, url or bytes, and returns this builder typed for chaining.
     */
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

    /**
     * Glide treats an Integer model as an Android resource id.
     */
    @Override
    public GlideRequest<TranscodeType> load(Integer integer)
    {
        return (GlideRequest<TranscodeType>) super.load(integer);
    }

    /**
     * Accepts any model type; Glide picks a loader by the object's runtime class.
     */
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
    public GlideRequest<TranscodeType> optionalCenterCrop()
    {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside()
    {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop()
    {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter()
    {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * A single size is used for both target width and height, so override(200) equals
     * override(200, 200).
     */
    @Override
    public GlideRequest<TranscodeType> override(int i)
    {
        return (GlideRequest<TranscodeType>) super.override(i);
    }

    @Override
    public GlideRequest<TranscodeType> override(int i, int j)
    {
        return (GlideRequest<TranscodeType>) super.override(i, j);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int i)
    {
        return (GlideRequest<TranscodeType>) super.placeholder(i);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority)
    {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public <T> GlideRequest<TranscodeType> set(Option<T> option, T value)
    {
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key key)
    {
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    /**
     * Scales the target size by this factor; for example, 0.5 loads at half the width and height.
     */
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float value)
    {
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
    }

    /**
     * true makes this request skip Glide's in-memory cache; disk caching is set separately through
     * diskCacheStrategy.
     */
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean value)
    {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(value);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation)
    {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * Applies several Bitmap transformations in the given order as one combined transformation.
     */
    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations)
    {
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean value)
    {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(value);
    }
}
