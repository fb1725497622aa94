/*
 * Bottom-anchored popup shell shared by the bind prompts. The constructor inflates a common
 * layout, wires the close icon to dismiss, and exposes the icon, button, title and content views.
 * Subclasses call super and then fill in the texts and the button's click behavior.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.flome.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupBaseBind extends BasePopupWindow {

    protected ImageView mIvIcon;
    protected TextView mTvBtn, mTvContent, mTvTitle;

    /**
     * Package-private, so it is built only through subclasses in this package. The view lookups
     * run here, before any subclass constructor body reads the protected fields.
     */
    PopupBaseBind(final Context context) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setContentView(createPopupById(R.layout.layout_pop_bind_base));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        mTvBtn = findViewById(R.id.tv_go_bind);
        mTvContent = findViewById(R.id.tv_content);
        mTvTitle = findViewById(R.id.tv_title);
        mIvIcon = findViewById(R.id.iv_family);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.anim_out_bottom);
    }
}
