// Stand-in for BlurView 1.6's BlurAlgorithm (not served): blurs the captured background.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    /** Returns the blurred bitmap; blurRadius is in the bitmap's pixels. */
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
