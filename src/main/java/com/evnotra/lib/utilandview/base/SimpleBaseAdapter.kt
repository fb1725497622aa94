/*
 * Feeds a list widget from a private copy of the caller's items, so later changes to the caller's
 * list are not seen. getView inflates a row only when no recycled view is given, stores a
 * ViewHolder in that row's tag, then passes the holder to onBindHolder. The holder caches
 * findViewById results per id, so rebinding a recycled row skips the lookups.
 */
package com.evnotra.lib.utilandview.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

/**
 * 简单的列表适配器: subclasses name the item layout and bind each item through a ViewHolder.
 */
abstract class SimpleBaseAdapter<T>(protected val context: Context, data: List<T>? = null) : BaseAdapter() {
    private val items = ArrayList<T>()

    init {
        // A null list leaves the adapter empty.
        data?.let { items.addAll(it) }
    }

    abstract fun getItemResource(viewType: Int): Int

    abstract fun onBindHolder(holder: ViewHolder, position: Int)

    /**
     * Inflates getItemResource(viewType); override to build the item view in code.
     */
    open fun getItemView(parent: ViewGroup, viewType: Int): View =
        LayoutInflater.from(context).inflate(getItemResource(viewType), parent, false)

    /**
     * Appends the items, or replaces the current ones when clear is true.
     */
    fun addAll(data: List<T>?, clear: Boolean = false) {
        if (clear) items.clear()
        data?.let { items.addAll(it) }
        // Runs even when data is null, so addAll(null, true) empties the list and refreshes the
        // widget.
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int): T = items[position]

    /**
     * Ids are positions, so the same item gets a different id after an insertion before it.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Relies on every convertView having been made here, since only those carry a ViewHolder
        // in their tag for the cast below.
        val view = convertView ?: getItemView(parent, getItemViewType(position)).also { it.tag = ViewHolder(it) }
        onBindHolder(view.tag as ViewHolder, position)
        return view
    }

    class ViewHolder(val itemView: View) {
        val view: View get() = itemView
        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(id: Int): V =
            (views[id] ?: itemView.findViewById<View>(id).also { views.put(id, it) }) as V

        fun getTextView(id: Int): TextView = getView(id)

        fun getImageView(id: Int): ImageView = getView(id)
    }
}
