/*
 * Adapter for one row type with no subclass needed. Every view type inflates layout, and binding
 * hands the holder, the item at that position and the position to the lambda.
 */
package com.evnotra.lib.utilandview.base

import android.content.Context
import androidx.annotation.LayoutRes

class EasyBaseAdapter<T>(
        context: Context,
        @LayoutRes val layout: Int,
        data: List<T>? = null,
        private val onBindHolder: (holder: SimpleBaseAdapter.ViewHolder, item: T, position: Int) -> Unit
) : SimpleBaseAdapter<T>(context, data) {

    override fun getItemResource(viewType: Int): Int = layout

    override fun onBindHolder(holder: SimpleBaseAdapter.ViewHolder, position: Int) = onBindHolder(holder, getItem(position), position)

}
