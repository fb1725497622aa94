package com.nortalor.flome.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortalor.flome.base.interf.IFragment

/**
 * Layout-based Fragment of the older screens, the counterpart of BaseActivity: the view is
 * inflated from getLayoutId() and doBusiness runs once it is created.
 */
@Deprecated(
    message = "优先使用ViewBinding",
    replaceWith = ReplaceWith(expression = "com.nortalor.flome.base.BaseViewBindingFragment"),
)
abstract class BaseFragment : FRxFragment(), IFragment {
    /**
     * 当前的 Context 对象，附加到宿主之前为 null
     */
    protected var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        doBusiness()
    }

    fun getActivityContext(): Context? = activity
}
