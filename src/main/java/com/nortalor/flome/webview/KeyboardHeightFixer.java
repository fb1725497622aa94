/*
 * Resizes the activity's first content child when the visible window frame shrinks by more than a
 * quarter of the root height, and restores full root height otherwise. attachTo builds an instance
 * whose global layout listener holds it and rechecks on every layout pass, acting only when the
 * visible bottom has changed.
 */
package com.nortalor.flome.webview;

import android.app.Activity;
import android.view.View;

public class KeyboardHeightFixer {
    private final View contentView;

    private final android.widget.FrameLayout.LayoutParams contentParams;

    private int lastVisibleBottom;

    private KeyboardHeightFixer(Activity activity) {
        android.view.View view = ((android.widget.FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView = view;
        view.getViewTreeObserver()
        .addOnGlobalLayoutListener(() -> adjustLayoutForKeyboard());
        contentParams = (android.widget.FrameLayout.LayoutParams) view.getLayoutParams();
    }

    public static void attachTo(Activity activity) {
        new KeyboardHeightFixer(activity);
    }

    private int getVisibleBottom() {
        android.graphics.Rect rect = new android.graphics.Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    private void adjustLayoutForKeyboard() {
        int visibleBottom = getVisibleBottom();
        if (visibleBottom != lastVisibleBottom) {
            int height = contentView.getRootView().getHeight();
            int gap = height - visibleBottom;
            // Root height 2000 with visible bottom 1200 gives a gap of 800, which is over 500, so
            // the height becomes 1200. A bottom of 1900 gives a gap of 100 and keeps 2000.
            if (gap > height / 4) {
                contentParams.height = height - gap;
            } else {
                contentParams.height = height;
            }
            contentView.requestLayout();
            lastVisibleBottom = visibleBottom;
        }
    }
}
