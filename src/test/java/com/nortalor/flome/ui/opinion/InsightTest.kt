/*
 * Checks the Insight tab and the article search against the test server's data after a tourist
 * sign-in. The tab case switches MainActivity to the tab, waits for the category tabs, the
 * carousel and the first category's list, flips the sort and opens the top post. The search case
 * starts the search screen from a bare FragmentActivity, submits a keyword and pages through the
 * results. Lists are read through lambdas that look up the fragment, view and adapter again on
 * each call, so every waitUntil sees the current ones.
 */
package com.nortalor.flome.ui.opinion

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.lib.utilandview.view.ViewPagerWithListView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The Insight tab and the article search. */
class InsightTest : AppTest() {

    /**
     * Both cases need consent and an account before any screen loads its data.
     */
    @Before
    fun signIn() {
        PrefsUtil.setAgreePolicy(true)
        signInTourist()
    }

    /**
     * Collects the text of every TextView under view, depth first; any other view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The titles of the rows laid out in [list]. */
    private fun titles(list: RecyclerView) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)?.text?.toString() }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next started one,
     * or null.
     */
    private fun startedPage(activity: FragmentActivity) = shadowOf(activity).nextStartedActivity

    @Test
    fun theTabShowsTheCarouselCategoriesAndSortedListsAndOpensAPost() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.rbChart.performClick()
        waitUntil { main.supportFragmentManager.fragments.any { it is InsightFragment && it.view != null } }
        val insight = main.supportFragmentManager.fragments.filterIsInstance<InsightFragment>().single()
        val view = insight.requireView()
        val tabs = view.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        waitUntil { tabs.tabCount == 4 }
        assertEquals(listOf("经期健康", "备孕知识", "围绝经期", "初潮教育"), (0 until 4).map { tabs.getTabAt(it)!!.text.toString() })
        // The carousel holds the pinned articles.
        val carousel = view.findViewById<ViewPagerWithListView>(R.id.listPager)
        waitUntil { carousel.adapter?.count == 2 }

        // The first category, newest first.
        val page = { insight.childFragmentManager.fragments.filterIsInstance<InsightPostListFragment>().first { it.arguments?.getInt("categoryId") == 1 } }
        val list = { page().requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        val shown = { (list().adapter as InsightPostAdapter).getItems().map { (it as InsightPostListDataState).post.title } }
        // Eight posts must be loaded and at least one row laid out before titles are compared.
        waitUntil { shown().size == 8 && list().childCount > 0 }
        assertEquals("经期护理用品怎么选", shown().first())
        // The sort toggle orders every list by heat.
        view.findViewById<View>(R.id.secondImage).performClick()
        waitUntil { shown().firstOrNull() == "痛经时可以做些什么" }
        assertEquals(listOf("痛经时可以做些什么", "月经推迟的常见原因", "经量偏多时要注意什么"), shown().take(3))
        // The adapter's items change before the rows are rebound, so the laid-out first row is
        // waited for separately before its tags are read.
        waitUntil { titles(list()).firstOrNull() == "痛经时可以做些什么" }
        // The tags show under each title.
        assertTrue(texts(list().getChildAt(0)).contains("#痛经"))

        // Drains the intents queued by earlier steps, since the sequence stops at the first null.
        // The next read is then the one the row click starts.
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        list().getChildAt(0).performClick()
        val opened = startedPage(main)
        assertEquals(CommonActivity::class.java.name, opened.component!!.className)
        // The top post by heat opens CommonActivity with pgcUrl followed by 2 as its URL.
        assertEquals(ApiUrls.pgcUrl + "2", opened.getStringExtra(CommonActivity.KEY_URL))
    }

    @Test
    fun aKeywordFindsTheMatchingArticlesPageByPage() {
        val launcher = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        InsightSearchFragment.launch(launcher)
        val activity = Robolectric.buildActivity(CommonActivity::class.java, startedPage(launcher)).setup().get()
        val input = activity.findViewById<TextView>(R.id.inputSearch)
        // Submitting through the IME search action runs the search as the keyboard's search key
        // would.
        input.text = "经"
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<RecyclerView>(R.id.searchRecyclerView)
        // The first page holds 10 rows.
        waitUntil { list.adapter!!.itemCount == 10 }
        // Reaching the end asks for the next page; the last page ends with the closing row.
        list.scrollToPosition(9)
        // Scrolling to row 9 reaches the end and loads the last page: 12 rows, which are 11 posts
        // plus one closing OpinionHolder row.
        waitUntil { list.adapter!!.itemCount == 12 }
        val adapter = list.adapter as InsightPostAdapter
        assertEquals(11, adapter.getItems().filterIsInstance<InsightPostListDataState>().size)
        assertTrue(adapter.getItems().last() is OpinionHolder)
        // Every post must contain the keyword in its title, subtitle, content or joined tag names.
        assertTrue(adapter.getItems().filterIsInstance<InsightPostListDataState>().all { "经" in it.post.title + it.post.subtitle + it.post.content + it.post.tags?.joinToString { t -> t.tag_name } })
    }
}
