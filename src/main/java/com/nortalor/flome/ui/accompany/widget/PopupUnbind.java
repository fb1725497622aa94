/*
 * Confirmation popup for ending an accompany binding. It shows the user's avatar and nickname from
 * the list entity beside the partner's from the entry, plus a guarded-days message. Confirm sends
 * an unbind request whose gender and openid come from the entry, then reports an analytics event
 * without waiting for the reply. When a server result arrives, the popup shows a toast, dismisses
 * itself and tells the listener which adapter position was unbound.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortalor.flome.GlideApp;
import com.nortalor.flome.R;
import com.nortalor.flome.https.ErrorHandlingObserver;
import com.nortalor.flome.https.TServerImpl;
import com.nortalor.flome.ui.accompany.adapter.RvAccompanyAdapter;
import com.nortalor.flome.ui.accompany.entity.AccompanyEntity;
import com.nortalor.flome.ui.accompany.entity.AccompanyListEntity;
import com.nortalor.flome.utils.AnalyticsUtil;
import com.google.gson.JsonElement;

import app.util.ToastUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopupUnbind extends BasePopupWindow {

    /**
     * position is not checked here; it is handed unchanged to the listener on success.
     */
    public PopupUnbind(final Context context, final AccompanyListEntity listEntity, final AccompanyEntity entity, final int position, final RvAccompanyAdapter.OnAccompanyUnbindListener listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setContentView(createPopupById(R.layout.layout_pop_unbind));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        ImageView ivMe = findViewById(R.id.iv_avatar_left);
        TextView tvNicknameMe = findViewById(R.id.tv_name_left);
        ImageView ivPartner = findViewById(R.id.iv_avatar_right);
        TextView tvNicknamePartner = findViewById(R.id.tv_name_right);

        // Both avatars show the default head image while loading and when loading fails.
        GlideApp.with(context).load(listEntity.getAvatar()).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).into(ivMe);
        tvNicknameMe.setText(listEntity.getNickname());
        GlideApp.with(context).load(entity.getAvatar()).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).into(ivPartner);
        tvNicknamePartner.setText(entity.getNickname());

        TextView tvContent = findViewById(R.id.tv_content);
        // The first format argument reads as one-way guarding for boyfriend entries and as mutual
        // for all others; the second is the guarded day count.
        tvContent.setText(String.format(context.getString(R.string.unband_h_content),
                entity.isBoyFriend() ? "他守护了你" : "你们互相守护了", entity.getGuard_days()));

        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                    // Boyfriend entries send male and all others female. A null or empty openid is
                    // sent as the string 0, so the openid argument is never null or empty.
                    TServerImpl.INSTANCE.unbindAccompany(context,
                            entity.isBoyFriend() ? "male" : "female",
                            TextUtils.isEmpty(entity.getOpenid()) ? "0" : entity.getOpenid(),
                            entity.getApp_uid()).
                            subscribe(new ErrorHandlingObserver() {
                                // Runs only when a result item arrives. The dismiss goes through
                                // the outer popup because this refers to the observer.
                                public void handleUnbindSuccess(JsonElement result) {
                                    super.onNext(result);
                                    ToastUtils.postShortToast("解绑成功");
                                    PopupUnbind.this.dismiss();
                                    // Called after dismissing, so the caller can drop the row at
                                    // position, e.g. position 2 for the third entry.
                                    listener.onUnbindSuccess(position);
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleUnbindSuccess((JsonElement) o);
                                }
                            });
                    // The event is reported right after subscribing, so it is sent on every
                    // confirm tap whatever the request's outcome.
                    if (entity.isBoyFriend())
                        AnalyticsUtil.INSTANCE.reportEvent("boyfriend_accompany", "way", "unbind");
                    else
                        AnalyticsUtil.INSTANCE.reportEvent("friend_accompany", "way", "unbind");
        }
        );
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
