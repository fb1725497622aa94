/*
 * Draws a supplied bitmap through its own matrix instead of the ImageView's, and lets the user
 * drag it with one finger and pinch-scale and rotate it with two. Each touch move rebuilds a
 * candidate in tempMatrix from the matrix saved when the gesture began. It tests the candidate
 * against screen-size limits and copies it into effectMatrix only if it passes, then redraws.
 * setBitmap resets the transform and fits the bitmap using the view's current size, so the view
 * should already be laid out when it is called.
 */
package com.nortalor.flome.ui.customize.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.ScreenUtil;

/**
 * 自定义 ImageView，对本地图片做缩放、旋转和平移，变换后超出边界范围时不应用该变换
 */
public class OvulationTouchImageView extends AppCompatImageView {

    /**
     * Where the first finger went down; each drag move applies the total offset from here to
     * savedMatrix, not a delta from the previous move.
     */
    float x_down = 0;
    float y_down = 0;

    /**
     * Captured when the second finger lands: the pivot, starting finger distance and starting
     * angle that every later zoom move is measured against.
     */
    PointF midPoint = new PointF();
    float oldDist = 1f;
    float oldRotation = 0;

    /**
     * effectMatrix is the only matrix onDraw uses; tempMatrix holds the candidate under test;
     * savedMatrix is the snapshot taken at the start of the gesture.
     */
    Matrix effectMatrix;
    Matrix tempMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    int mode = 0;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Bitmap srcBmp;

    /**
     * Screen size in pixels, not view size, used as the bounds in isMatrixCantApply; the boolean
     * keeps the result of the latest check.
     */
    int widthScreen, heightScreen;
    boolean isMatrixCantApply = false;

    public OvulationTouchImageView(Context context) {
        super(context);
        init();
    }

    public OvulationTouchImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OvulationTouchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Refreshes the screen size and resets effectMatrix to identity; setBitmap calls this again,
     * which discards any earlier transform.
     */
    private void init() {

        widthScreen = ScreenUtil.getScreenWidth();
        heightScreen = ScreenUtil.getScreenHeight();

        effectMatrix = new Matrix();
    }

    /**
     * Needs at least two pointers; for fingers at (0,0) and (30,40) it returns 50.
     */
    private float getDist(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //计算出两指中点
    private void setMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    //计算出初始角度
    private float getRotation(MotionEvent event) {
        // Angle of the vector from pointer 1 to pointer 0, in degrees from -180 to 180; deltas of
        // (10,10) give 45.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    @Nullable
    public Bitmap getBitmap() {
        return srcBmp;
    }

    @Nullable
    public Bitmap getBitmapFromCache() {
        // The drawing cache captures what onDraw renders, so the result includes the user's
        // current transform; it can be null.
        invalidate();
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bitmap = getDrawingCache();
        return bitmap;
    }

    public void setBitmap(@NonNull Bitmap mBitmap) {
        srcBmp = mBitmap;

        // Must run before initMatrixByScaleType, because the scale-type step only adds to an
        // identity matrix.
        init();
        initMatrixByScaleType();

        invalidate();
    }

    /**
     * Builds the starting matrix from the scale type; any scale type other than these three leaves
     * the bitmap untransformed at the top-left.
     */
    private void initMatrixByScaleType() {
        int mBitmapWidth = srcBmp.getWidth();
        int mBitmapHeight = srcBmp.getHeight();
        int mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        ScaleType mScaleType = getScaleType();

        if (ScaleType.CENTER_CROP == mScaleType) {
            float scale;
            float dx = 0, dy = 0;
            // Fits the bitmap to the side that needs the larger scale and centers the overflow: a
            // 1000x500 bitmap in a 500x500 area gets scale 1 and dx = (500 - 1000) / 2 = -250.
            if (mBitmapWidth * mHeight > mWidth * mBitmapHeight) {
                scale = (float) mHeight / (float) mBitmapHeight;
                dx = (mWidth - mBitmapWidth * scale) * 0.5f;
            } else {
                scale = (float) mWidth / (float) mBitmapWidth;
                dy = (mHeight - mBitmapHeight * scale) * 0.5f;
            }
            effectMatrix.setScale(scale, scale);
            effectMatrix.postTranslate(Math.round(dx), Math.round(dy));
        } else if (ScaleType.CENTER_INSIDE == mScaleType) {
            float scale;
            float dx;
            float dy;
            // Only shrinks, never enlarges: a 1000x500 bitmap in 500x500 gets scale min(0.5, 1) =
            // 0.5 and dy = (500 - 250) / 2 = 125.
            if (mBitmapWidth <= mWidth && mBitmapHeight <= mHeight) {
                scale = 1.0f;
            } else {
                scale = Math.min((float) mWidth / (float) mBitmapWidth, (float) mHeight / (float) mBitmapHeight);
            }
            dx = Math.round((mWidth - mBitmapWidth * scale) * 0.5f);
            dy = Math.round((mHeight - mBitmapHeight * scale) * 0.5f);
            effectMatrix.setScale(scale, scale);
            effectMatrix.postTranslate(dx, dy);
        } else if (ScaleType.CENTER == mScaleType) {
            // Centers the bitmap at its own size with no scaling.
            effectMatrix.setTranslate(Math.round((mWidth - mBitmapWidth) * 0.5f), Math.round((mHeight - mBitmapHeight) * 0.5f));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a bitmap set, only srcBmp is drawn, through effectMatrix.
        if (srcBmp != null) {
            canvas.save();
            canvas.drawBitmap(srcBmp, effectMatrix, null);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * 判断 tempMatrix 变换后的图片是否超出允许范围（过小、过大或四个角都在屏幕同一侧）
     */

    private boolean isMatrixCantApply() {

        // Maps the four bitmap corners by hand from the affine entries 0 to 5; the perspective
        // entries are ignored, which holds because only scale, rotate and translate are ever
        // posted.
        float[] array = new float[9];
        tempMatrix.getValues(array);

        // 左上角
        float xLeftTop = (0 * array[0]) + (0 * array[1]) + array[2];
        float yLeftTop = (0 * array[3]) + (0 * array[4]) + array[5];
        //右上角
        float xRightTop = (srcBmp.getWidth() * array[0]) + (0 * array[1]) + array[2];
        float yRightTop = (srcBmp.getWidth() * array[3]) + (0 * array[4]) + array[5];
        // 左下角
        float xLeftBottom = (0 * array[0]) + (srcBmp.getHeight() * array[1]) + array[2];
        float yLeftBottom = (0 * array[3]) + (srcBmp.getHeight() * array[4]) + array[5];
        //右下角
        float xRightBottom = (srcBmp.getWidth() * array[0]) + (srcBmp.getHeight() * array[1]) + array[2];
        float yRightBottom = (srcBmp.getWidth() * array[3]) + (srcBmp.getHeight() * array[4]) + array[5];

        // The top edge's length is the bitmap width times the current scale, whatever the
        // rotation; with a 1080-pixel-wide screen it must stay between 360 and 3240.
        double distWidthTop = Math.sqrt((xLeftTop - xRightTop) * (xLeftTop - xRightTop) +
                (yLeftTop - yRightTop) * (yLeftTop - yRightTop));

        //约束图形上边的长度在屏幕宽度的 1/3 到 3 倍之间
        if (distWidthTop < widthScreen / 3.0f || distWidthTop > widthScreen * 3) {
            return true;
        }

        //约束图形移动使得左上角右上角左下角右下角无法在屏幕的同一侧
        if ((xLeftTop < widthScreen / 3.0f && xRightTop < widthScreen / 3.0f && xLeftBottom < widthScreen / 3.0f && xRightBottom < widthScreen / 3.0f)
                || (xLeftTop > widthScreen * 2 / 3.0f && xRightTop > widthScreen * 2 / 3.0f && xLeftBottom > widthScreen * 2 / 3.0f && xRightBottom > widthScreen * 2 / 3.0f)
                || (yLeftTop < heightScreen / 3.0f && yRightTop < heightScreen / 3.0f && yLeftBottom < heightScreen / 3.0f && yRightBottom < heightScreen / 3.0f)
                || (yLeftTop > heightScreen * 2 / 3.0f && yRightTop > heightScreen * 2 / 3.0f && yLeftBottom > heightScreen * 2 / 3.0f && yRightBottom > heightScreen * 2 / 3.0f)) {
            return true;

        }
        return false;
    }

    /**
     * 监听控件触屏事件，单指平移，双指缩放和旋转
     */

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap, touches go to the ImageView's default handling.
        if (srcBmp == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                x_down = event.getX();
                y_down = event.getY();
                // Snapshot taken so each drag move rebuilds from the same base.
                savedMatrix.set(effectMatrix);
                break;
            // Re-snapshots effectMatrix, so a pinch starts from wherever an earlier drag left the
            // image.
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                //Initial distance
                oldDist = getDist(event);
                //Initial rotation
                oldRotation = getRotation(event);
                //copy current Matrix
                savedMatrix.set(effectMatrix);
                //Get the midpoint of two fingers
                setMidPoint(midPoint, event);

                break;
            case MotionEvent.ACTION_MOVE:
                // Scale is relative to the starting distance (100 to 150 pixels gives 1.5),
                // applied before the rotation, both around the fixed starting midpoint.
                if (mode == ZOOM) {
                    tempMatrix.set(savedMatrix);
                    float rotation = getRotation(event) - oldRotation;
                    float newDist = getDist(event);
                    float scale = newDist / oldDist;

                    tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    tempMatrix.postRotate(rotation, midPoint.x, midPoint.y);

                    // A rejected candidate leaves effectMatrix as it was; the next move rebuilds
                    // from savedMatrix, so a smaller gesture can succeed again.
                    isMatrixCantApply = isMatrixCantApply();

                    //如果对应屏幕外，则不可应用matrix
                    if (!isMatrixCantApply) {
                        effectMatrix.set(tempMatrix);
                        invalidate();
                    }
                } else if (mode == DRAG) {
                    tempMatrix.set(savedMatrix);
                    tempMatrix.postTranslate(event.getX() - x_down, event.getY() - y_down);
                    isMatrixCantApply = isMatrixCantApply();

                    //如果对应屏幕外，则不可应用matrix
                    if (!isMatrixCantApply) {
                        effectMatrix.set(tempMatrix);
                        invalidate();
                    }
                }

                break;
            // Lifting either finger ends the gesture; the remaining finger does not drag until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }

        // Always consumes the event so the rest of the gesture keeps arriving here.
        return true;
    }

}
