// Stand-in for LRecyclerView (not served): a RecyclerView that refreshes when pulled down at its top and
// asks for more when scrolled to its end, until refreshComplete; setNoMore stops the asking.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LRecyclerView extends RecyclerView {
    private final int refreshRowHeight;
    private LRecyclerViewAdapter wrapper;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private float pullStartY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshRowHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && lastItemShown()) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** Shows the refresh row at the top and asks the listener for the first page. */
    public void refresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        noMore = false;
        showRefreshRow(refreshRowHeight);
        scrollToPosition(0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Ends a refresh or a load of more; pageSize is how many items it brought. */
    public void refreshComplete(int pageSize) {
        refreshing = false;
        showRefreshRow(0);
        if (wrapper != null && wrapper.loading) {
            wrapper.loading = false;
            wrapper.notifyItemChanged(wrapper.getItemCount() - 1);
        }
    }

    /** With true, reaching the end asks for nothing more, until the next refresh. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    private void loadMore() {
        if (!loadMoreEnabled || noMore || refreshing || wrapper == null || wrapper.loading || onLoadMoreListener == null) {
            return;
        }
        wrapper.loading = true;
        wrapper.notifyItemChanged(wrapper.getItemCount() - 1);
        onLoadMoreListener.onLoadMore();
    }

    /** Whether the last of the app's items (just above the loading row) is on screen. */
    private boolean lastItemShown() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager && getAdapter() != null) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 2;
        }
        return !canScrollVertically(1);
    }

    private void showRefreshRow(int height) {
        if (wrapper != null && wrapper.refreshHeight != height) {
            wrapper.refreshHeight = height;
            wrapper.notifyItemChanged(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (pullRefreshEnabled && !refreshing && wrapper != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (pullStartY < 0 && !canScrollVertically(-1)) {
                        pullStartY = e.getY();
                    }
                    if (pullStartY >= 0) {
                        // Half the finger's travel down from where the top was reached.
                        int pulled = (int) Math.max(0, (e.getY() - pullStartY) / 2);
                        showRefreshRow(pulled);
                        if (pulled > 0) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean release = wrapper.refreshHeight >= refreshRowHeight;
                    pullStartY = -1;
                    showRefreshRow(0);
                    if (release) {
                        refresh();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
