/*
 * Bottom popup of sharing permissions for one accompany entry. Each switch starts from the
 * entity's stored flag. When flipped, it sends the new 0/1 value to the server under a fixed key,
 * and a progress dialog locks the switch and outside-tap dismissal during the request. A result
 * updates the matching entity field in place, and a reported error flips the switch back. The
 * unbind link closes this popup and hands the same arguments to the unbind popup. Sex and blood
 * switches are set up only for boyfriend entries.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nortalor.flome.R;
import com.nortalor.flome.https.ErrorHandlingObserver;
import com.nortalor.flome.https.TServerImpl;
import com.nortalor.flome.ui.accompany.adapter.RvAccompanyAdapter;
import com.nortalor.flome.ui.accompany.entity.AccompanyEntity;
import com.nortalor.flome.ui.accompany.entity.AccompanyListEntity;
import com.nortalor.flome.utils.AnalyticsUtil;
import com.nortalor.flome.utils.DialogUtil;
import com.nortalor.flome.wiget.DefaultProgressDialog;
import com.nortalor.flome.wiget.ShSwitchView;
import com.google.gson.JsonElement;

import razerdp.basepopup.BasePopupWindow;

public class PopupBindSetting extends BasePopupWindow {

    /**
     * listEntity, position and listener are not used here; they are passed straight through to the
     * unbind popup.
     */
    public PopupBindSetting(final Context context, final AccompanyListEntity listEntity, final AccompanyEntity entity, final int position, final RvAccompanyAdapter.OnAccompanyUnbindListener listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setContentView(createPopupById(R.layout.layout_pop_setting));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_unbind).setOnClickListener(v -> {
            dismiss();
            new PopupUnbind(context, listEntity, entity, position, listener).showPopupWindow();
        });
        ShSwitchView svA = findViewById(R.id.sv_guard);
        // The stored state is applied before the listener is attached, so restoring it sends no
        // request; a flag of 1 means on, and any other value means off.
        svA.setOn(entity.getSymptom_allow() == 1);
        svA.setOnSwitchStateChangeListener((isOn, fromUser) -> {
            // The key string must match one of the keys compared in setPermission's result
            // handler, or the entity field is left unchanged.
            setPermission(entity, "symptom", svA, isOn ? 1 : 0);
            if (entity.isBoyFriend())
                AnalyticsUtil.INSTANCE.reportEvent("boyfriend_accompany", "way", "allow_symptom");
            else
                AnalyticsUtil.INSTANCE.reportEvent("friend_accompany", "way", "allow_symptom");
        });
        ShSwitchView svM = findViewById(R.id.sv_mood);
        svM.setOn(entity.getMood_allow() == 1);
        svM.setOnSwitchStateChangeListener((isOn, fromUser) -> {
            setPermission(entity, "mood", svM, isOn ? 1 : 0);
            if (entity.isBoyFriend())
                AnalyticsUtil.INSTANCE.reportEvent("boyfriend_accompany", "way", "allow_mood");
            else
                AnalyticsUtil.INSTANCE.reportEvent("friend_accompany", "way", "allow_mood");
        });
        // Non-boyfriend entries hide the sex and blood rows and never look up or wire their
        // switches.
        if (!entity.isBoyFriend()) {
            findViewById(R.id.layoutSex).setVisibility(View.GONE);
            findViewById(R.id.layoutBlood).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layoutSex).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutBlood).setVisibility(View.VISIBLE);

            ShSwitchView svB = findViewById(R.id.sv_blood);
            ShSwitchView svS = findViewById(R.id.sv_sex);
            svS.setOn(entity.getSex_allow() == 1);
            svS.setOnSwitchStateChangeListener((isOn, fromUser) -> {
                setPermission(entity, "sex", svS, isOn ? 1 : 0);
                AnalyticsUtil.INSTANCE.reportEvent("boyfriend_accompany", "way", "allow_sex");
            });
            svB.setOn(entity.getBlood_allow() == 1);
            // The blood switch sends its change without reporting an analytics event.
            svB.setOnSwitchStateChangeListener((isOn, fromUser) ->
                    setPermission(entity, "blood", svB, isOn ? 1 : 0));
        }

    }

    /**
     * Sends one permission change for key with allow 1 or 0. The switch's enabled state,
     * outside-tap dismissal and a loading dialog are tied to the request. Example: turning the
     * mood switch on sends key mood with 1, and when the result arrives entity.setMood_allow(1)
     * runs.
     */
    private void setPermission(final AccompanyEntity entity, final String key, ShSwitchView svCompat, final int allow) {
        DefaultProgressDialog loadingDialog = DialogUtil.INSTANCE.createProgressDialog(getContext(), "请稍等");
        loadingDialog.show();
        // Blocking outside-tap dismissal and disabling the switch keep the user from closing the
        // popup or stacking a second request on the same switch mid-request.
        setOutSideDismiss(false);
        svCompat.setEnabled(false);
        TServerImpl.INSTANCE.setAccompanyPermission(getContext(), entity.getApp_uid(), key, allow)
                .subscribe(new ErrorHandlingObserver() {
                    // Reached from onNext with the server result. The key chain maps each of the
                    // four keys to its entity setter, and an unknown key changes nothing.
                    public void applyPermission(JsonElement result) {
                        super.onNext(result);
                        if ("symptom".equals(key))
                            entity.setSymptom_allow(allow);
                        else if ("mood".equals(key))
                            entity.setMood_allow(allow);
                        else if ("sex".equals(key))
                            entity.setSex_allow(allow);
                        else if ("blood".equals(key))
                            entity.setBlood_allow(allow);
                    }

                    @Override
                    public void logError(int errorCode, String errMsg) {
                        super.logError(errorCode, errMsg);
                        svCompat.setOn(!svCompat.isOn());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        svCompat.setEnabled(true);
                        PopupBindSetting.this.setOutSideDismiss(true);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(Object o) {
                        applyPermission((JsonElement) o);
                    }
                });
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
