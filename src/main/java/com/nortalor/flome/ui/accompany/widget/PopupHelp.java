/*
 * Static help sheet anchored at the bottom: it inflates the help layout and wires only the close
 * icon, so all content comes from the layout itself.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nortalor.flome.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupHelp extends BasePopupWindow {

    public PopupHelp(final Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setContentView(createPopupById(R.layout.layout_pop_help));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Uses the same slide-in and slide-out resources as the other popups here, loaded from the
     * popup's context when the window shows or hides.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_out_bottom);
    }
}
