/*
 * A no-op error callback that ignores every message it receives.
 */
package com.nortalor.flome.helper.auth

/**
 * 获取结果回调到这里
 */
internal object GetResultCallback : (String?) -> Unit {
    override fun invoke(p1: String?) {
    }
}
