package com.nortalor.flome.ui.more

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user info as the server gives it; the app caches it on the way, as the Me tab does. */
internal fun userInfo(): UserInfo {
    var info: UserInfo? = null
    TServerImpl.getUserInfo(RuntimeEnvironment.getApplication()).subscribe({ info = it }, {})
    waitUntil { info != null }
    return info!!
}

/**
 * WorkManager as the manifest's startup provider sets it up on a device (Robolectric starts no
 * providers); SyncService.start enqueues its worker there.
 */
internal fun initWorkManager() {
    WorkManagerImpl.setDelegate(null)
    WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor { it.run() }.build())
}

/** The activity [from] started last, created and resumed. */
internal fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity
    check(intent.component!!.className == type.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The fragment a CommonActivity shows. */
internal fun shownFragment(activity: FragmentActivity): Fragment {
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.fragments.single { it !is com.bumptech.glide.manager.SupportRequestManagerFragment }
}

/** The texts of a view and its children, in layout order. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Lays the list out tall enough to bind every row, and gives the row views by position. */
internal fun RecyclerView.rows(): List<View> {
    shadowOf(Looper.getMainLooper()).idle()
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
}

/** The row whose texts hold [text]. */
internal fun RecyclerView.row(text: String): View = rows().first { text in texts(it) }
