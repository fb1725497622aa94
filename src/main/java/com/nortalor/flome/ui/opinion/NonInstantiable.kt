package com.nortalor.flome.ui.opinion

/**
 * Description: 密封类，不可直接实例化
 */
sealed class NonInstantiable
