/*
 * Shows a searchable list of insight posts: the keyboard search action or a keyword passed in the
 * launching intent starts a search in InsightSearchViewModel, and its two LiveData streams drive
 * the progress dialog, the empty-view text and the adapter contents. Scrolling to the end of the
 * list asks the view model for the next page, and the clear button wipes both the input and the
 * shown results. The fragment keeps no search state of its own; page, keyword and loading flags
 * all live in the view model.
 */
package com.nortalor.flome.ui.opinion

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.InsightSearchFragmentBinding
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.DefaultProgressDialog

class InsightSearchFragment : BaseViewBindingFragment<InsightSearchFragmentBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[InsightSearchViewModel::class.java] }
    private val postListAdapter by lazy { InsightPostAdapter(requireContext()) }
    private val progressDialog: DefaultProgressDialog? by lazy { DialogUtil.createProgressDialog(requireContext()) }

    private fun setupView() {
        viewBinding.recyclerView.apply {
            addItemDecoration(Tools.createDivider(requireContext(), 0, ScreenUtil.dp2px(15f), 1))
            layoutManager = LinearLayoutManager(requireContext())
            adapter = postListAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Runs on every scroll event; once the last visible position reaches the final
                // adapter item (20 items, position 19 gives 19 + 1 >= 20) a next page is
                // requested, and the view model's isLoading and isNoMoreData checks drop the
                // repeated calls.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val count = postListAdapter.itemCount
                    val lastVisiblePosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (count > 0 && count <= lastVisiblePosition + 1) {
                        viewModel.loadMore()
                    }
                }
            })
        }
        viewBinding.inputSearch.setOnEditorActionListener(::onEditorAction)
        viewBinding.inputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear button is shown only while the input holds text.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                viewBinding.btnSearch.visibility = if (length > 0) View.VISIBLE else View.GONE
            }

        })
        // Clearing does not start a search; clearResults pushes an empty state whose showEmptyView
        // is false, so the empty hint stays hidden.
        viewBinding.btnSearch.setOnClickWithDelay {
            //clear text
            viewBinding.inputSearch.text.clear()
            viewModel.clearResults()
        }
        viewBinding.firstText.setOnClickWithDelay {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Returns true only for the search action, marking it as handled; blank or whitespace-only
     * input starts no search.
     */
    private fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH
        if (isSearch) {
            val text = viewBinding.inputSearch.text.toString()
            if (text.isNotBlank()) viewModel.search(viewBinding.inputSearch.text.toString())
        }
        return isSearch
    }

    override fun doBusiness() {
        setupView()
        // The view model raises loading only for first pages, so the progress dialog shows for new
        // searches but not for load-more requests.
        viewModel.loadingLive.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                DialogUtil.showDialog(progressDialog)
            } else
                DialogUtil.dismissDialog(progressDialog)
        }
        // Each state replaces the whole adapter list; load-more states already hold the earlier
        // pages merged in by the view model, and the keyword is set on the adapter before the
        // items.
        viewModel.searchStateLive.observe(viewLifecycleOwner) { result ->
            viewBinding.secondText.visibility = if (result.showEmptyView) View.VISIBLE else View.GONE
            postListAdapter.keyword = result.keyWord
            postListAdapter.setItems(result.searchResult, true)
        }
        // Set by Launcher.launch; a null or empty extra opens the screen with no initial search.
        val startupKeyword = requireActivity().intent.getStringExtra("KEY_SEARCH_TXT")
        if (!startupKeyword.isNullOrEmpty()) {
            viewModel.search(startupKeyword)
        }
    }

    /**
     * Opens this fragment inside CommonActivity with the keyword as an extra; the default empty
     * string starts no search.
     */
    companion object Launcher {
        /*
        启动
         */
        fun launch(context: Context, searchTxt: String = "") {
            val intent = Intent().apply {
                putExtra("KEY_SEARCH_TXT", searchTxt)
            }
            CommonActivity.launch(context, InsightSearchFragment::class.java, intent)
        }
    }
}
