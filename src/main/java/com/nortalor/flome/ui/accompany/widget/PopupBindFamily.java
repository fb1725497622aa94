/*
 * Bind prompt for recording a family member's cycle: it fills the shared bind popup with a fixed
 * title, description, button label and family icon.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.nortalor.flome.R;

public class PopupBindFamily extends PopupBaseBind {

    @SuppressLint("SetTextI18n")
    public PopupBindFamily(final Context context, final View.OnClickListener listener) {
        super(context);
        mTvTitle.setText("家人同记");
        mTvContent.setText("刚刚经历初潮的女儿/姐妹、进入围绝经期（更年期）的妈妈们..." +
                "她们的经期健康由我们来守护！\n" +
                "我们推出了青少年模式、围绝经期守护等多个模式，通过帮她们记录，更了解她们的身体变化。");
        mTvBtn.setText("帮家人记录");
        mIvIcon.setImageResource(R.drawable.ic_family);
        // Dismisses first, then passes the same view to the caller's listener, so the follow-up
        // starts with this popup already closing.
        mTvBtn.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }
}
