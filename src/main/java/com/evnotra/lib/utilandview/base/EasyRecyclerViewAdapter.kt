/*
 * RecyclerView adapter that returns one stored layout id for every view type. It leaves binding to
 * a stored lambda, which receives the holder, the item cast to T and the position.
 */
package com.evnotra.lib.utilandview.base

/**
 * 用于简单adapter
 */
class EasyRecyclerViewAdapter<T> protected constructor() : SimpleRecyclerviewAdapter<T>(null, null) {

    private var itemResource: Int = 0
    private lateinit var bindHolder: (holder: SimpleRecyclerviewAdapter.CustomViewHolder, item: T, position: Int) -> Unit

    override fun getItemLayoutId(viewType: Int): Int {
        return itemResource
    }

    override fun bindItem(holder: SimpleRecyclerviewAdapter.CustomViewHolder, position: Int) {
        bindHolder(holder, getItem(position) as T, position)
    }
}
