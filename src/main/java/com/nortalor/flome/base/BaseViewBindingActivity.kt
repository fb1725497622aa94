package com.nortalor.flome.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.nortalor.flome.utils.ScreenAdapter
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

/**
 * 基类 Activity，基于 ViewBinding 实现。
 * 提供对 ViewBinding 的封装，简化 Activity 的创建和初始化流程
 */
open class BaseViewBindingActivity<VB : ViewBinding> : OriginActivity() {
    /**
     * 保存初始化的 ViewBinding 对象。
     * 在 onCreate 中通过反射创建
     */
    lateinit var binding: VB

    override fun getLayoutId(): Int = 0

    /**
     * 通过反射获取并初始化 ViewBinding 对象
     *
     * @return ViewBinding 对象
     * @throws IllegalArgumentException 如果泛型类型未正确设置
     */
    private fun inflateBinding(): ViewBinding {
        try {
            // 获取当前 Activity 的父类的泛型类型
            val genericSuperclass = javaClass.genericSuperclass
            // VB is read from the direct superclass's first type argument; a further subclass or
            // raw use reaches the throw below.
            if (genericSuperclass is ParameterizedType) {
                // 获取泛型类型中的第一个参数
                val clazz = genericSuperclass.actualTypeArguments[0] as Class<VB>
                // 通过反射获取 inflate 方法
                val inflateMethod: Method = clazz.getMethod("inflate", LayoutInflater::class.java)
                // 调用 inflate 方法，使用 getLayoutInflater() 获取 LayoutInflater 实例
                return inflateMethod.invoke(null, layoutInflater) as VB
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        throw IllegalArgumentException("没有设置ViewBinding泛型类型")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is adapted before the layout is inflated, so its views take the adapted sizes.
        ScreenAdapter.adaptScreen(this, application)
        // 初始化 ViewBinding 并保存到 binding 中
        binding = inflateBinding() as VB
        // binding is assigned and set as content before handleIntent and doBusiness, which may
        // then use it.
        setContentView(binding.root)
        val intent = intent
        handleIntent(intent)
        doBusiness()
    }

    override fun doBusiness() {}
}
