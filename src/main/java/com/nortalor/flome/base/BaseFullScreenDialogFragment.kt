package com.nortalor.flome.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.nortalor.flome.R
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * Open, not abstract, but VB still comes from the direct superclass's type argument, so creating
 * this class directly reaches the throw below.
 */
open class BaseFullScreenDialogFragment<VB : ViewBinding> : BaseDialogFragment() {
    private var binding: VB? = null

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
            // Reflection failures are printed here and then reported as the
            // IllegalArgumentException below.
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
    protected val viewBinding get() = binding!!

    /**
     * Left empty so the window keeps the size from the full-screen style rather than the 270dp
     * default.
     */
    override fun setDialogWidth() {}

    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogFragmentFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // binding is set here and cleared in onDestroyView, so viewBinding throws outside the
        // lifetime of the view.
        binding = inflateBinding(inflater, container)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getLayoutId(): Int = 0
}
