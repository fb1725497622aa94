// Stand-in for BlurView 1.6's BlurView (not served): a FrameLayout that draws, behind its children, a
// blurred copy of the part of its root view that lies under it, with an overlay colour on top.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Redraws the root at one eighth of this view's size, blurs that bitmap and draws it scaled back
 * up behind the children, as BlurView does; while no algorithm is set, only the overlay colour is
 * drawn.
 */
public class BlurView extends FrameLayout {
    /** The background is captured at 1/8 of the view's size before it is blurred. */
    private static final float SCALE = 8f;

    private final Controller controller = new Controller();

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Blurs what rootView draws under this view; rootView must hold this view. */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        controller.setRoot(rootView);
        return controller;
    }

    public BlurViewFacade setOverlayColor(int overlayColor) {
        return controller.setOverlayColor(overlayColor);
    }

    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        return controller.setBlurAutoUpdate(enabled);
    }

    public BlurViewFacade setBlurEnabled(boolean enabled) {
        return controller.setBlurEnabled(enabled);
    }

    @Override
    public void draw(Canvas canvas) {
        if (controller.capturing) {
            // The root is being drawn into the capture: this view is not part of its own background.
            return;
        }
        controller.drawBlur(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening resumes only if auto update is still on, whereas BlurView switches auto update
        // back on whenever the view is attached.
        controller.listen(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        controller.listen(false);
        super.onDetachedFromWindow();
    }

    private class Controller implements BlurViewFacade, ViewTreeObserver.OnPreDrawListener {
        private ViewGroup root;
        private BlurAlgorithm algorithm;
        private float radius = 16f;
        private int overlayColor;
        private boolean autoUpdate = true;
        private boolean fixedMatrix;
        private boolean enabled = true;
        private boolean capturing;
        private int[] offset;
        private Bitmap blurred;

        void setRoot(ViewGroup rootView) {
            listen(false);
            root = rootView;
            offset = null;
            listen(true);
            update();
        }

        void listen(boolean on) {
            if (root == null) {
                return;
            }
            ViewTreeObserver observer = root.getViewTreeObserver();
            observer.removeOnPreDrawListener(this);
            if (on && autoUpdate && isAttachedToWindow()) {
                observer.addOnPreDrawListener(this);
            }
        }

        @Override
        public boolean onPreDraw() {
            Bitmap before = blurred;
            update();
            if (blurred != null && (before == null || !blurred.sameAs(before))) {
                invalidate();
            }
            return true;
        }

        void update() {
            if (root == null || algorithm == null || !enabled || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            if (offset == null || !fixedMatrix) {
                int[] own = new int[2];
                int[] rootPlace = new int[2];
                getLocationOnScreen(own);
                root.getLocationOnScreen(rootPlace);
                offset = new int[]{own[0] - rootPlace[0], own[1] - rootPlace[1]};
            }
            Bitmap capture = Bitmap.createBitmap((int) Math.ceil(getWidth() / SCALE),
                    (int) Math.ceil(getHeight() / SCALE), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(capture);
            canvas.scale(1 / SCALE, 1 / SCALE);
            canvas.translate(-offset[0], -offset[1]);
            capturing = true;
            try {
                root.draw(canvas);
            } finally {
                capturing = false;
            }
            blurred = algorithm.blur(capture, radius / SCALE);
        }

        void drawBlur(Canvas canvas) {
            if (!enabled || root == null) {
                return;
            }
            if (blurred == null) {
                update();
            }
            if (blurred != null) {
                canvas.save();
                canvas.scale(SCALE, SCALE);
                canvas.drawBitmap(blurred, 0, 0, null);
                canvas.restore();
            }
            canvas.drawColor(overlayColor);
        }

        @Override
        public BlurViewFacade setBlurAlgorithm(BlurAlgorithm blurAlgorithm) {
            algorithm = blurAlgorithm;
            blurred = null;
            invalidate();
            return this;
        }

        @Override
        public BlurViewFacade setBlurRadius(float blurRadius) {
            radius = blurRadius;
            blurred = null;
            invalidate();
            return this;
        }

        @Override
        public BlurViewFacade setOverlayColor(int color) {
            overlayColor = color;
            invalidate();
            return this;
        }

        @Override
        public BlurViewFacade setBlurAutoUpdate(boolean on) {
            autoUpdate = on;
            listen(true);
            return this;
        }

        @Override
        public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
            fixedMatrix = hasFixedTransformationMatrix;
            return this;
        }

        @Override
        public BlurViewFacade setBlurEnabled(boolean on) {
            // Turning blur off here leaves the pre-draw listener in place, whereas BlurView also
            // switches auto update off and on together with the blur.
            enabled = on;
            blurred = null;
            invalidate();
            return this;
        }
    }
}
