/*
 * Listens to its adapter through one DataSetObserver. On every change or invalidation it removes
 * all children and asks the adapter for each row again. setAdapter moves the observer from the old
 * adapter to the new one before the first fill, so only the current adapter triggers rebuilds.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout that shows every item of its adapter as a child, rebuilt whenever the adapter's
 * data changes. For short lists that do not scroll by themselves.
 */
public class AdapterLinearLayout extends LinearLayout {
    private BaseAdapter adapter;
    /**
     * One instance is kept so the same observer can later be unregistered from the adapter it was
     * added to.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public AdapterLinearLayout(Context context) {
        super(context);
    }

    public AdapterLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable BaseAdapter adapter) {
        // Unregistering first stops a replaced adapter from still rebuilding this layout.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        populate();
    }

    private void populate() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for every row on each
            // rebuild; SimpleBaseAdapter inflates each row again.
            addView(adapter.getView(i, null, this));
        }
    }
}
