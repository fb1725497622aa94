/*
 * Provides a base RecyclerView adapter that keeps its own list of items and leaves item layout and
 * binding to subclasses. onCreateViewHolder tries the createItemView hook first and inflates
 * getItemLayoutId only when the hook returns null. onBindViewHolder passes straight to bindItem.
 * The view holder it hands out caches child views by id. Every method that changes the list,
 * except getItems, calls notifyDataSetChanged.
 */
package com.evnotra.lib.utilandview.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的RecyclerView适配器
 */
public abstract class SimpleRecyclerviewAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerviewAdapter.CustomViewHolder> {
    protected Context context;
    protected ArrayList<T> items;

    public SimpleRecyclerviewAdapter(Context context, List items) {
        this.context = context;
        // The caller's entries are copied into a new list, so later changes to the caller's list
        // do not reach the adapter; a null list gives an empty adapter.
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void appendItems(List items) {
        //不清空现在的items，在最后追加。
        setItems(items, false);
    }

    /**
     * 设置items
     *
     * @param clear 是否清空现有的items
     * @param items
     */
    public void setItems(List items, boolean clear) {
        if (clear) this.items.clear();
        // items must not be null, since ArrayList.addAll throws on null; with clear false this
        // appends, so two items plus three gives five.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<T> getItems() {
        // Returns the live list, so changes made through it are not shown until
        // notifyDataSetChanged is called.
        return items;
    }

    protected View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract int getItemLayoutId(int viewType);

    protected abstract void bindItem(CustomViewHolder holder, int position);

    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        if (position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView(parent, viewType);
        if (itemView == null) {
            // attachToRoot is false because RecyclerView attaches the item view itself; parent
            // still supplies the layout params.
            itemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        }
        return new CustomViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        /**
         * A sparse array of child views that we lazily initialize and cache here.
         */
        private final SparseArray<View> views;

        public CustomViewHolder(View itemView) {
            super(itemView);
            views = new SparseArray<>();
        }

        public ImageView getImageView(@IdRes int viewId) {
            return (ImageView) findView(viewId);
        }

        public TextView getTextView(@IdRes int viewId) {
            return (TextView) findView(viewId);
        }

        /**
         * Finds and caches a view for a given view ID. This method includes lazily finding the
         * view by id, and caching that value so that future calls are much faster.
         *
         * @param viewId The view id to search for.
         */
        public View findView(int viewId) {
            // The cache lives in each holder, and a holder keeps one itemView, so an id always
            // maps to the same child. A miss stores null, which reads as a miss again, so an id
            // that matches nothing is searched on every call.
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }
}
