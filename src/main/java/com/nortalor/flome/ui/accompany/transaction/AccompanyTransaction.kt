/*
 * Drives the accompany section of the personal screen. beginTransaction wires click handlers on
 * the binding's views, queries the new-accompany marker and, through setupRecycler, loads the
 * list. loadAccompanyList tags family and boyfriend entries, writes summary texts on the three add
 * items, refills the adapter and tells ViewController which accompany mode to show. A single
 * instance lives in the companion and is created by init, which must run before getInstance is
 * non-null or the lateinit fields are read. refreshAccompanyPoint and loadAccompanyList do nothing
 * for visitors.
 */
package com.nortalor.flome.ui.accompany.transaction

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.R
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.accompany.adapter.RvAccompanyAdapter
import com.nortalor.flome.ui.accompany.entity.AccompanyEntity
import com.nortalor.flome.ui.accompany.entity.AccompanyListEntity
import com.nortalor.flome.ui.accompany.entity.NewAccompanyPoint
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import app.util.ToastUtils

/**
 * 陪伴事件中心
 */
class AccompanyTransaction private constructor
    (val context: Context, val binding: PersonalFragmentBinding, val fragment: PersonalFragment) {

    // Avatar from the last red-point reply, or empty when there is no new accompany. The top
    // button passes it to ViewController.switchMode.
    private var accompanyId: String = ""
    // Built on first use, so isEmpty calls in click handlers create it if needed.
    private val mAccompanyAdapter: RvAccompanyAdapter by lazy {
        RvAccompanyAdapter()
    }

    /**
     * 配置RecyclerView
     */
    private fun setupRecycler() {
        binding.recyclerView1.layoutManager = LinearLayoutManager(context)
        binding.recyclerView1.adapter = mAccompanyAdapter
        // After a server unbind, removes the row and, if nothing is left, switches ViewController
        // to add mode. The whole item list, family and boyfriend included, goes to
        // updateBoundText, whose counts filter those out.
        mAccompanyAdapter.bindListener(object : RvAccompanyAdapter.OnAccompanyUnbindListener {
            override fun onUnbindSuccess(position: Int) {
                mAccompanyAdapter.removeItem(position)
                mAccompanyAdapter.notifyDataSetChanged()
                if (mAccompanyAdapter.isEmpty())
                    ViewController.instance?.setAccompanyMode(true, false)
                updateBoundText(mAccompanyAdapter.getItems())
            }

        })
        // So each beginTransaction call also triggers a list load.
        loadAccompanyList()
    }

    /**
     * 更新绑定文本
     */
    private fun updateBoundText(it: MutableList<AccompanyEntity>?) {
        // Example: three girlfriend entries give the plural text with the first one's nickname and
        // count 3. One entry gives the single-name text. Zero or null gives the default prompt.
        val count = countUnbound(it)
        val bound = firstUnbound(it)
        if (count > 1) {
            binding.addAccompanyItem3.setContentText("已经绑定了" + bound?.nickname + "等" + count + "人")
        } else if (count == 1)
            binding.addAccompanyItem3.setContentText("已经绑定了" + bound?.nickname)
        else
            binding.addAccompanyItem3.setContentText("一起守护月经啊")
    }

    /**
     * 统计绑定“家人”的数量
     */
    private fun countBound(it: MutableList<AccompanyEntity>?) =
        it?.filter { it2 ->
            it2.isFamily
        }?.size ?: 0

    /**
     * 取第一个绑定的“姐妹”（除男朋友和家人以外），如果无则返回 null
     */
    private fun firstUnbound(it: MutableList<AccompanyEntity>?) =
        it?.filter { it2 ->
            !it2.isBoyFriend && !it2.isFamily
        }?.firstOrNull()

    /**
     * 统计除男朋友和家人以外的数量
     */
    private fun countUnbound(it: MutableList<AccompanyEntity>?) =
        it?.filter { it2 ->
            !it2.isBoyFriend && !it2.isFamily
        }?.size ?: 0


    companion object {

        /**
         * Set by init from the same arguments as the instance; reading them before init throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        lateinit var staticBinding: PersonalFragmentBinding
        lateinit var staticFragment: PersonalFragment
        private var instance: AccompanyTransaction? = null

        /**
         * Null until init has run.
         */
        fun getInstance() = instance

        fun init(context: Context, binding: PersonalFragmentBinding, fragment: PersonalFragment): AccompanyTransaction {
            staticBinding = binding
            appContext = context
            staticFragment = fragment
            // Each init replaces the previous instance, so getInstance returns the most recent
            // one.
            instance = AccompanyTransaction(context, binding, fragment)
            return instance!!
        }
    }

    fun beginTransaction() {
        //显示红点
        refreshAccompanyPoint()

        binding.imageView1.setOnClickListener(::onBindButtonClick)

        binding.imageView2.setOnClick {
            // The red point is queried again after leaving accompany mode, so the top icon follows
            // the server.
            ViewController.instance?.switchMode(false)
            refreshAccompanyPoint()
        }

        binding.relativeLayout1.setOnClick {
        }

        //进入添加陪伴界面
        binding.linearLayout.setOnClick {
            // The second argument says whether the adapter holds any rows. The first is true here
            // and false in textView5's handler.
            ViewController.instance?.setAccompanyMode(true, !mAccompanyAdapter.isEmpty(), true)
            AnalyticsUtil.reportEvent("accompany", "way", "add")
        }

        binding.textView5.setOnClick {
            ViewController.instance?.setAccompanyMode(false, !mAccompanyAdapter.isEmpty(), true)
        }

        // Runs after the top buttons are wired and before the add items get their handlers.
        setupRecycler()
        //绑定 [男朋友]
        binding.addAccompanyItem1.setOnClick {
            // The invite-code reply goes to BoyfriendBindCallback, which shows the bind popup.
            TServerImpl.getInviteCode(context, "male")
                .subscribe(BoyfriendBindCallback(this))
            AnalyticsUtil.reportEvent("accompany", "way", "boyfriend")
        }

        //绑定 [最好的女朋友]
        binding.addAccompanyItem3.setOnClick {
            TServerImpl.getInviteCode(context, "female")
                .subscribe(FriendBindCallback(this))
            AnalyticsUtil.reportEvent("accompany", "way", "friends")
        }

        //绑定 [相亲相爱一家人]
        binding.addAccompanyItem2.setOnClick(AddAccompanyItem2Click(this))
    }

    private fun onBindButtonClick(it: View) {
        // Logged-in users get the plain icon back, enter accompany mode with the stored
        // accompanyId and reload the list. Visitors only get a toast.
        if (!PrefsUtil.isVisitor()) {
            binding.imageView1.setImageResource(R.drawable.icon_accompany_person)

            ViewController.instance?.switchMode(true, accompanyId)

            loadAccompanyList()
            return
        }
        ToastUtils.postShortToast("当前暂未登录，无法体验陪伴模式")
    }

    /**
     * 查询最近是否有陪伴
     */
    fun refreshAccompanyPoint() {
        if (!PrefsUtil.isVisitor()) {
            TServerImpl.getAccompanyRedPoint(context)
                .subscribe(object : ErrorHandlingObserver<Any>() {
                    override fun onNext(t: Any) {
                        t as NewAccompanyPoint
                        super.onNext(t)
                        // A positive point shows the marked icon and keeps the reply's avatar for
                        // the next switchMode call. Otherwise the icon is reset and the id
                        // cleared.
                        if (t.point > 0) {
                            binding.imageView1.setImageResource(R.drawable.icon_accompany_person_new)
                            accompanyId = t.avatar
                        } else {
                            binding.imageView1.setImageResource(R.drawable.icon_accompany_person)
                            accompanyId = ""
                        }
                    }
                })
        }
    }

    /**
     * 加载陪伴列表
     */
    fun loadAccompanyList() {
        if (!PrefsUtil.isVisitor()) {
            TServerImpl.getAccompanyList(context)
                .subscribe(object : ErrorHandlingObserver<Any>() {
                    override fun onNext(t: Any) {
                        t as AccompanyListEntity
                        super.onNext(t)

                        val accompanys: MutableList<AccompanyEntity> = arrayListOf()

                        if (t.family.isNotEmpty()) {
                            // Family entries are flagged before merging so countUnbound and
                            // firstUnbound can tell them apart from girlfriends.
                            t.family.indices.forEach {
                                t.family[it].isFamily = true
                            }
                            accompanys.addAll(t.family)
                            // More than one family entry shows the first nickname with the count;
                            // exactly one shows only the nickname.
                            binding.addAccompanyItem2.setContentText(if (t.family.size > 1)
                                "正在守护" + t.family[0].nickname + " 等" + t.family.size + "人"
                            else
                                "正在守护" + t.family[0].nickname
                            )
                        } else
                            binding.addAccompanyItem2.setContentText("相亲相爱一家人")

                        // bf is flagged even when empty; it joins the list only when its openid is
                        // non-empty.
                        t.bf.isBoyFriend = true

                        if (!TextUtils.isEmpty(t.bf.openid)) {
                            accompanys.add(t.bf)
                            binding.addAccompanyItem1.setContentText("已绑定了 ${t.bf.nickname}")
                        } else
                            binding.addAccompanyItem1.setContentText("男友力MAX")

                        if (t.gf.isNotEmpty()) {
                            accompanys.addAll(t.gf)
                            // Only the girlfriend list feeds the bound text here.
                            updateBoundText(t.gf.toMutableList())
                        } else
                            updateBoundText(null)

                        // The adapter's own list is cleared and refilled in the order family,
                        // boyfriend, girlfriends, and the raw reply is stored alongside.
                        mAccompanyAdapter.getItems().clear()
                        mAccompanyAdapter.addData(accompanys)
                        mAccompanyAdapter.accompanyListEntity = t

                        // Rows present gives setAccompanyMode(false, true); none gives (true,
                        // false), as in the unbind handler.
                        if (!mAccompanyAdapter.isEmpty())
                            ViewController.instance?.setAccompanyMode(false, true)
                        else
                            ViewController.instance?.setAccompanyMode(true, false)
                    }
                })
        }
    }

}
