package com.nortalor.flome.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.nortalor.flome.base.interf.IFragment
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingFragment<VB : ViewBinding> : FRxFragment(), IFragment {
    private var bindingOrNull: VB? = null

    /**
     * 当前的 Context 对象
     */
    protected lateinit var mContext: Context

    /**
     * 通过反射获取并初始化 ViewBinding 对象
     *
     * @param inflater LayoutInflater 对象
     * @param container 父容器
     * @return ViewBinding 对象
     */
    private fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VB {
        try {
            // 获取当前 Fragment 的父类的泛型类型
            val genericSuperclass = javaClass.genericSuperclass
            // Only the direct superclass is read, so VB must be its first type argument; a deeper
            // or raw subclass reaches the throw below.
            if (genericSuperclass is ParameterizedType) {
                // 获取泛型类型中的第一个类型参数
                val clazz = genericSuperclass.actualTypeArguments[0] as Class<VB>
                // 通过反射获取 inflate 方法
                val inflateMethod: Method =
                    clazz.getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                // 调用 inflate 方法初始化对应的 ViewBinding
                return inflateMethod.invoke(null, inflater, container, false) as VB
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 如果无法获取泛型类型，则抛出异常
        throw IllegalArgumentException("没有设置ViewBinding泛型类型")
    }

    /**
     * 获取当前 ViewBinding 对象
     *
     * @return ViewBinding 对象
     */
    protected val viewBinding get() = bindingOrNull!!

    /** The same binding; some fragments read it under this name. */
    protected val binding get() = viewBinding

    @Suppress("EmptyFunctionBlock")
    open fun initArguments(args: Bundle?) {
    }

    open fun shouldLoadData(): Boolean = false

    /**
     * Fragment 附加到宿主 Activity 时，初始化 Context
     *
     * @param context 宿主上下文
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is set only here, so reading it before the fragment attaches throws.
        mContext = context
    }

    /**
     * 创建并初始化 Fragment 的 View
     *
     * @param inflater LayoutInflater 对象
     * @param container 父容器
     * @param savedInstanceState 保存的实例状态
     * @return View 对象
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // binding lives only from here to onDestroyView; viewBinding throws outside that span.
        bindingOrNull = inflateBinding(inflater, container)
        return viewBinding.root
    }

    /**
     * Fragment 创建后的初始化操作
     *
     * @param view 创建的 View
     * @param savedInstanceState 保存的实例状态
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are parsed before doBusiness so the business code sees them; both run again
        // whenever the view is recreated.
        initArguments(arguments)
        doBusiness()
    }

    /**
     * Fragment 销毁时释放资源
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, which has already emitted DESTROY_VIEW to Rx subscribers, so the
        // binding does not outlive the view.
        bindingOrNull = null
    }

    override fun getLayoutId(): Int = 0
}
