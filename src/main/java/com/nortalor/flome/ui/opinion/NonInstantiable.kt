package com.nortalor.flome.ui.opinion

/**
 * Description: 抽象类，不可直接实例化 (not sealed: the Java OpinionHolder extends it)
 */
abstract class NonInstantiable
