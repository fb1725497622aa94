package com.nortalor.flome.wiget;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MeasureWidthRecyclerView extends RecyclerView {
    public MeasureWidthRecyclerView(Context context) {
        super(context);
    }

    public MeasureWidthRecyclerView(Context context, @Nullable android.util.AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MeasureWidthRecyclerView(Context context, @Nullable android.util.AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is bounded only by 536870911 px and follows the content, not the parent. The
        // height spec passes through unchanged.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST), heightMeasureSpec);
    }
}
