/*
 * Generic bottom dialog that lists items in a vertical RecyclerView under an optional title. It
 * reports the tapped position to a callback and then closes. newInstance puts the list and title
 * into the fragment arguments. onViewCreated reads them back into fields before setupRecyclerView
 * fills the adapter, so that order must be kept. The click callback is held only in a field, not
 * in the arguments.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.databinding.DialogCommonBottomListBinding
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.utils.Tools

class CommonBottomListDialogFragment<T> : com.nortalor.flome.base.BaseBottomDialogFragment(){
    companion object {
        fun <T> newInstance(
            title: String,
            dataList: List<T>,
            onItemClickListener: (pos: Int) -> Unit = {}
        ): CommonBottomListDialogFragment<T> {
            val fragment = CommonBottomListDialogFragment<T>()
            // The listener is set on this instance's field directly. Only the list and title go
            // through the arguments bundle.
            fragment.onItemClickListener = onItemClickListener
            // bundleOf stores a List as a Serializable, so the list passed in must be serializable
            // at runtime.
            fragment.arguments = bundleOf(
                "key_data_list" to dataList, "key_title" to title
            )
            return fragment
        }
    }

    /**
     * Nullable and called with ?.invoke, so a tap with no listener only dismisses the dialog.
     */
    private var onItemClickListener: ((pos: Int) -> Unit)? = null
    private val adapter = com.nortalor.flome.ui.more.adapter.CommonBottomListAdapter<T>()
    private var title: String = ""
    private var dataList: List<T> = ArrayList()
    override fun getLayoutId(): Int = R.layout.dialog_common_bottom_list

    private fun setupRecyclerView(rvBottomList: RecyclerView) {
        rvBottomList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvBottomList.adapter = adapter
        // The divider is added only while the fragment has an activity. Without one, the list has
        // no divider.
        activity?.let { activity ->
            rvBottomList.addItemDecoration(
                Tools.createDivider(
                    activity, activity.getColorCompat(R.color.line), 1, 1
                )
            )
        }
        // dataList here is the list read from the arguments, or the empty default if there were no
        // arguments.
        adapter.addData(dataList)
        adapter.setItemClickListener(object : BaseRVAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The listener gets the adapter position first, and the dialog is dismissed after
                // it returns.
                onItemClickListener?.invoke(position)
                dismiss()
            }
        })
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The element type is erased, so this cast does not check T. The list is read before
            // setupRecyclerView runs.
            dataList = it.getSerializable("key_data_list") as List<T>
            title = it.getString("key_title", "")
        }
        val binding = DialogCommonBottomListBinding.bind(view)
        setupRecyclerView(binding.rvBottomList)
        // An empty title hides both textView2 and view2, rather than showing a blank header.
        if (title.isNotEmpty()) {
            binding.textView2.text = title
        } else {
            binding.textView2.visibility = View.GONE
            binding.view2.visibility = View.GONE
        }
        binding.textView1.setOnClickListener {
            onCloseClicked(it)
        }
    }
}
