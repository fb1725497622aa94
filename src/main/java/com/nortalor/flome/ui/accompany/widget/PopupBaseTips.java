/*
 * Bottom-anchored popup showing a fixed title and body: the constructor inflates the tips layout,
 * wires the close icon to dismiss and writes both strings at once, while the two animation hooks
 * slide the window in from and out to the bottom.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nortalor.flome.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupBaseTips extends BasePopupWindow {

    protected TextView mTvContent, mTvTitle;

    /**
     * The texts are set only here; any later change has to go through the protected fields.
     */
    public PopupBaseTips(final Context context, String title, String content) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setContentView(createPopupById(R.layout.layout_pop_tips_base));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

        mTvContent = findViewById(R.id.tv_content);
        mTvTitle = findViewById(R.id.tv_title);

        mTvTitle.setText(title);
        mTvContent.setText(content);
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
