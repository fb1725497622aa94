// Stand-in for LRecyclerView's LRecyclerViewAdapter (not served): wraps the app's adapter and adds the
// pull-to-refresh row above its items and the loading row below them.
package com.github.jdsjlzx.recyclerview;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps the app's adapter with one extra row at each end: position 0 is the refresh row, the last
 * is the loading row, and app item n sits at n+1, so inner change notices are shifted by one. In
 * this stub both rows are bare ProgressBars sized by LRecyclerView, and unlike the library's
 * adapter it offers no way to add the app's own header or footer views.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_LOADING = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    /** Height of the refresh row in pixels: how far the list is pulled, or the row's full height. */
    int refreshHeight;
    boolean loading;

    public LRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        inner = adapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_REFRESH;
        }
        if (position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        return inner.getItemViewType(position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH || viewType == TYPE_LOADING) {
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            return new RecyclerView.ViewHolder(row) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int type = getItemViewType(position);
        if (type == TYPE_REFRESH || type == TYPE_LOADING) {
            int height = type == TYPE_REFRESH ? refreshHeight
                    : loading ? (int) (48 * holder.itemView.getResources().getDisplayMetrics().density) : 0;
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.height = height;
            holder.itemView.setLayoutParams(params);
            return;
        }
        inner.onBindViewHolder(holder, position - 1, payloads);
    }
}
