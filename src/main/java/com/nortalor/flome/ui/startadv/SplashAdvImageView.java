/*
 * Shows a splash image pre-scaled so it covers the view in one dimension, and redoes the scaling
 * whenever the view's measured size changes. Both measuring and setting a bitmap schedule
 * applyBitmap 50 ms later, so the check reads the size from a finished layout. Scaling runs on the
 * computation scheduler and the result is set on the main thread, where the previously displayed
 * scaled bitmap is recycled.
 */
package com.nortalor.flome.ui.startadv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.BitmapLoader;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashAdvImageView extends AppCompatImageView {

    /**
     * Size that the last scaling run was started for; zero until the first measured pass, so any
     * positive size starts work.
     */
    private int lastHeight = 0, lastWidth = 0;

    /**
     * Source bitmap supplied by the caller; when null or recycled, adjustBitmap yields null and
     * the current image stays.
     */
    private Bitmap splashImg;

    /**
     * Scaled bitmap now on screen, kept so it can be recycled once a newer one replaces it.
     */
    private Bitmap lastBitmap;

    public SplashAdvImageView(Context context) {
        super(context);
        // CENTER draws the pre-scaled bitmap at its own size, centred, so whatever overflows the
        // view is cropped rather than shrunk.
        setScaleType(ScaleType.CENTER);
    }

    public SplashAdvImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
    }

    public SplashAdvImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass schedules a check, and applyBitmap ignores it unless the size actually
        // changed.
        applyBitmapDelay();
    }

    public void setSplashAdvBitmap(@Nullable Bitmap bitmap) {
        splashImg = bitmap;
        applyBitmapDelay();
    }

    private void applyBitmapDelay() {
        // The 50 ms delay lets the check read the measured size after layout; repeated calls each
        // post their own run.
        postDelayed(this::applyBitmap, 50);
    }

    @SuppressLint("CheckResult")
    private void applyBitmap() {
        // No size yet means nothing to scale to, and an unchanged size means no new scaling run is
        // started.
        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            if (lastHeight != getMeasuredHeight() || lastWidth != getMeasuredWidth()) {
                lastHeight = getMeasuredHeight();
                lastWidth = getMeasuredWidth();
                // Completes empty when the source is null or recycled, or scaling ran out of
                // memory; the subscriber is then not called and the old image stays.
                Maybe.<Bitmap>create(emitter -> {
                    Bitmap adjust = null;
                    try {
                        adjust = adjustBitmap(splashImg);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    if (adjust != null) emitter.onSuccess(adjust);
                    emitter.onComplete();
                })
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bitmap -> {
                            setImageBitmap(bitmap);
                            // Recycles the previous scaled bitmap only if it is still live and is
                            // not the bitmap just set, freeing memory without breaking the image
                            // on screen.
                            if (lastBitmap != null) {
                                if (!lastBitmap.isRecycled() && lastBitmap != bitmap) {
                                    lastBitmap.recycle();
                                }
                            }
                            lastBitmap = bitmap;
                        });
            }
        }
    }

    @Nullable
    protected Bitmap adjustBitmap(@Nullable Bitmap bitmap) {
        Bitmap bitmap1;
        if (bitmap != null && !bitmap.isRecycled()) {
            int viewHeight = getMeasuredHeight();
            int viewWidth = getMeasuredWidth();
            // Picking the dimension that still fills the view makes the image cover it fully, with
            // the other side overflowing and cropped by CENTER.
            if (isAdjustByHeight(bitmap.getWidth(), bitmap.getHeight(), viewWidth, viewHeight)) {
                bitmap1 = BitmapLoader.scaleByHeight(bitmap, viewHeight, false);
            } else {
                bitmap1 = BitmapLoader.scaleByWidth(bitmap, viewWidth, false);
            }
        } else {
            bitmap1 = null;
        }
        return bitmap1;
    }

    // 按高度缩放后宽度仍能铺满视图时，按高度适配
    private boolean isAdjustByHeight(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        // Example: a 500x2000 bitmap in a 1080x1920 view gives rate 0.96 and width 480 < 1080, so
        // it is scaled by width to 1080 wide (about 4320 high).
        float rate = (float) viewHeight / (float) bitmapHeight;
        int scaledWidth = (int) ((float) bitmapWidth * rate);
        return scaledWidth >= viewWidth;
    }

}
