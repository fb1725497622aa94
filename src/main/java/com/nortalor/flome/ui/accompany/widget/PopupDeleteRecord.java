/*
 * Confirmation popup shown before deleting a health record. Close and cancel only dismiss, while
 * confirm runs the caller's listener. The body states how long the record was guarded.
 */
package com.nortalor.flome.ui.accompany.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity;

import razerdp.basepopup.BasePopupWindow;

public class PopupDeleteRecord extends BasePopupWindow {

    public PopupDeleteRecord(final Context context, final HealthyRecordEntity entity, final View.OnClickListener listener) {
        super(context);

        setPopupGravity(Gravity.BOTTOM);
        setContentView(createPopupById(R.layout.layout_pop_delete_record));

        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Confirm does not dismiss on its own; the caller's listener decides whether and when to
        // close the popup.
        findViewById(R.id.tv_confirm).setOnClickListener(listener);

        TextView tvContent = findViewById(R.id.tv_content);
        // With a positive cycle count the text names both cycles and days, for example 3 cycles
        // and 84 days. With 0 or fewer cycles only the day count appears.
        if (entity.getGuard_cycle() > 0)
            tvContent.setText(String.format("你守护了她 %d 个周期，共计 %d 天，确定要删除档案吗？\n\n" +
                    "注：档案删除后无法恢复。", entity.getGuard_cycle(), entity.getGuard_days()));
        else
            tvContent.setText(String.format("你守护了她 %d 天，确定要删除档案吗？\n\n" +
                    "注：档案删除后无法恢复。", entity.getGuard_days()));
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
