/*
 * Bottom popup for binding with a friend by invite code. One action opens the code-entry dialog
 * for typing someone else's code. Another copies the user's own code to the clipboard and shows a
 * toast. The content text embeds that code into a formatted string resource.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nortalor.flome.R;
import com.nortalor.flome.databinding.PersonalFragmentBinding;
import com.nortalor.flome.ui.personal.PersonalFragment;
import com.nortalor.flome.utils.Tools;

import app.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopupBindSister extends BasePopupWindow {

    @SuppressLint("StringFormatInvalid")
    public PopupBindSister(final Context context, final PersonalFragmentBinding binding, final PersonalFragment fragment, String inviteCode) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setContentView(createPopupById(R.layout.layout_pop_bind_sister));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // Shows the code-entry dialog through the hosting activity's fragment manager before
        // dismissing; the cast requires the context to be an AppCompatActivity.
        findViewById(R.id.iv_bind_sister).setOnClickListener(v -> {
            final PopupInputCode popupInputCode = new PopupInputCode(binding, fragment);
            popupInputCode.show(((AppCompatActivity) context).getSupportFragmentManager(), "fragment");
            dismiss();
        });
        // The toast is passed as a callback, so it appears only once the copy helper runs it.
        findViewById(R.id.tv_copy_cde).setOnClickListener(v -> {
                Tools.copyText(context,inviteCode,
                    () -> ToastUtils.postShortToast("复制成功，快去发送给你的闺蜜吧"));
        });
        TextView textView = findViewById(R.id.tv_content);
        // The gf_content resource is formatted with a single argument: a prefix followed by the
        // invite code.
        textView.setText(String.format(context.getString(R.string.gf_content), "你的邀请码：" + inviteCode));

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
