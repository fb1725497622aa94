/*
 * A list adapter that keeps its items in one mutable list and binds rows through subclass hooks.
 * onCreateViewHolder builds each row from createCustomView, or inflates the layout for the view
 * type when that returns null. onBindViewHolder attaches a click handler that reports to the
 * listener, then calls onBindItem. Every data change calls notifyDataSetChanged, so the whole list
 * is redrawn each time.
 */
package com.nortalor.flome.base

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.annotations.NotNull

abstract class BaseRVAdapter<T>(
    data: MutableList<T>? = null,
) : RecyclerView.Adapter<BaseRVAdapter.CustomViewHolder>() {
    /**
     * A null argument starts an empty list. A passed list is kept as the same object, so addData
     * and clear change the caller's list too.
     */
    private var data: MutableList<T> = data ?: mutableListOf()

    private lateinit var context: Context
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(
            @NotNull view: View,
            position: Int,
        )
    }

    private fun dispatchItemClick(
        adapter: BaseRVAdapter<T>,
        holder: CustomViewHolder,
        position: Int,
        view: View,
    ) {
        // The listener receives the row view, not the clicked view, and nothing happens when no
        // listener is set.
        adapter.itemClickListener?.onItemClick(holder.itemView, position)
    }

    @LayoutRes
    abstract fun getItemLayoutId(viewType: Int): Int

    /**
     * Returns null past the end, for example position 3 with 3 items, but a negative position
     * still throws.
     */
    fun getItem(position: Int): Any? = if (position >= data.size) null else data[position]

    /**
     * Ids equal positions, which the stable ids turned on in init rely on.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = data.size

    fun isEmpty(): Boolean = data.isEmpty()

    override fun onBindViewHolder(
        holder: CustomViewHolder,
        position: Int,
    ) {
        // The position is captured at bind time, so a click reports the position the row had when
        // it was last bound.
        holder.itemView.setOnClickListener { view ->
            dispatchItemClick(this, holder, position, view)
        }
        onBindItem(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CustomViewHolder {
        // The context is first set here, so getContext throws before any row is created unless
        // setContext was called.
        context = parent.context
        val itemView = createCustomView(viewType) ?: LayoutInflater.from(context)
            .inflate(getItemLayoutId(viewType), parent, false)
        return CustomViewHolder(itemView)
    }

    /**
     * 主体内容
     */
    protected abstract fun onBindItem(
        holder: CustomViewHolder,
        position: Int,
    )

    /**
     * 返回自定义条目View，为 null 时使用布局文件
     */
    protected open fun createCustomView(viewType: Int): View? = null

    fun setItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    class CustomViewHolder(
        convertView: View,
    ) : RecyclerView.ViewHolder(convertView) {
        // SparseArray比HashMap效率高
        private val views = SparseArray<View?>()
        private val view = convertView

        fun getTextView(@IdRes viewId: Int): TextView? = getView(viewId) as TextView?

        fun getView(@IdRes viewId: Int): View? {
            // Each id is looked up once per row and then cached. A missing id caches null, so it
            // is searched for again on the next call.
            var view = views[viewId]

            if (view == null) {
                view = this.view.findViewById(viewId)
                views.put(viewId, view)
            }
            return view
        }
    }

    fun addData(elem: List<T>) {
        data.addAll(elem)
        // 添加到适配器的数据中后，要提示数据改变
        notifyDataSetChanged()
    }

    fun setData(elem: List<T>) {
        this.clear()
        this.addData(elem)
    }

    fun removeItem(index: Int) {
        this.data.removeAt(index)
        this.notifyDataSetChanged()
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun getData(): MutableList<T> = data

    protected fun getContext(): Context = context

    protected fun setContext(context: Context) {
        this.context = context
    }

    fun getItemClickListener(): OnItemClickListener? = itemClickListener

    init {
        setHasStableIds(true)
    }
}
