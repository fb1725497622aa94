/*
 * Hosts one fragment picked at launch time, so many screens can share a single activity. Callers
 * go through the companion: launch stores any fragment class in the intent, while openWebPage
 * fills in the web-view fragment class plus URL, title, image list and share-button flag.
 * handleIntent reads that class back, builds an instance by reflection and swaps it into the
 * content frame. If no fragment can be built, it shows the error fragment when an error text was
 * passed and finishes otherwise. The chosen fragment is kept in currentFragment so that back
 * presses can be offered to it first.
 */
package com.nortalor.flome.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.CommonActivityBinding
import com.nortalor.flome.webview.WebViewFragment

class CommonActivity : BaseViewBindingActivity<CommonActivityBinding>() {
    companion object Launcher {
        const val KEY_CLAZZ = "key_clazz"
        const val KEY_ERROR = "key_error"
        const val KEY_URL = "key_url"
        const val KEY_TITLE = "key_title"
        const val KEY_IMGS = "key_imgs"
        const val KEY_HIDE_SHARE_BTN = "KEY_HIDE_SHARE_BTN"

        /**
         * The caller may pre-fill extras in intent, but setClass always redirects it to this
         * activity. Starting from a non-Activity context such as an Application needs
         * FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
         */
        fun launch(context: Context?, clz: Class<*>, intent: Intent = Intent()) {
            context ?: return
            intent.setClass(context, CommonActivity::class.java).putExtra(KEY_CLAZZ, clz)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun openUrl(context: Context?, s: String?) {
            openWebPage(context, s)
        }

        /**
         * Null context, null URL or an empty URL returns without doing anything, so openUrl(ctx,
         * "") is a no-op.
         */
        fun openWebPage(
            context: Context?,
            s: String?,
            customTitle: CharSequence = "",
            ss: Array<String>? = null,
            z: Boolean = false
        ) {
            if (s.isNullOrEmpty() || context == null) return
            startWebViewActivity(context, s, customTitle, ss, z)
        }

        private fun startWebViewActivity(
            context: Context,
            s: String,
            sequence: CharSequence,
            ss: Array<String>?,
            z: Boolean
        ) {
            val intent = Intent()
            intent.setClass(context, CommonActivity::class.java)
            intent.putExtra(KEY_CLAZZ, WebViewFragment::class.java)
            intent.putExtra(KEY_URL, s)
            intent.putExtra(KEY_TITLE, sequence)
            // A null image list is stored as an empty array, so the extra is always present for
            // the receiving fragment.
            intent.putExtra(KEY_IMGS, ss ?: arrayOf())
            intent.putExtra(KEY_HIDE_SHARE_BTN, z)
            if(context !is Activity){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var currentFragment: Fragment? = null

    override fun doBusiness() {

    }

    /**
     * currentFragment is changed only when KEY_ERROR holds non-empty text; otherwise it stays as
     * it was, and handleIntent may finish the activity.
     */
    private fun showErrorFragment(i: Intent) {
        if (!TextUtils.isEmpty(i.getStringExtra(KEY_ERROR))) {
            currentFragment = ErrorInfoFragment.create()
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // A class that is not a Class instance is neither shown nor treated as an error, so it
        // falls through to the finish() branch below.
        val clz = intent.getSerializableExtra(KEY_CLAZZ)
        try {
            // The fragment to show is passed as its class in the intent
            if (clz == null) {
                showErrorFragment(intent)
            } else if (clz is Class<*>) {
                // Needs a public no-argument constructor. A class that is not a Fragment fails the
                // cast with ClassCastException, which the catch below turns into the error path.
                currentFragment = Class.forName(clz.name).newInstance() as Fragment
            }
        } catch (e: Exception) {
            showErrorFragment(intent)
            e.printStackTrace()
        }
        // Copied to a local val because currentFragment is a mutable property and cannot be
        // smart-cast. commitAllowingStateLoss does not throw if the transaction runs after state
        // has been saved.
        val content = currentFragment
        if (content != null) supportFragmentManager.beginTransaction()
            .replace(
                binding.contentFrame.id,
                content
            ).commitAllowingStateLoss() else finish()
    }

    override fun onBackPressed() {
        // Lets the current fragment consume the back press first
        if (currentFragment is BaseViewBindingFragment<*>) {
            // If the fragment's shouldLoadData returns true, the back press is consumed and the
            // activity stays open.
            if ((currentFragment as BaseViewBindingFragment<*>).shouldLoadData()) return
        }
        super.onBackPressed()
    }
}
