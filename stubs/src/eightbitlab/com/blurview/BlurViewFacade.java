// Stand-in for BlurView 1.6's BlurViewFacade (not served): the blur settings of a BlurView.
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    /** Radius in the view's pixels. */
    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setOverlayColor(int overlayColor);

    /** When on, the blur is taken again before each frame of the window. */
    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    /** When on, the view's place in the root is measured once instead of for every update. */
    BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);

    BlurViewFacade setBlurEnabled(boolean enabled);
}
