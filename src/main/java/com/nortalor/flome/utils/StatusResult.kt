/*
 * Wraps one request state with its payload so callers can branch on status alone. Each factory
 * fills only the fields its state uses. ERROR comes in two shapes, carrying either exception or
 * errorCode and errorMsg, so code handling ERROR must allow each of them to be null.
 */
package com.nortalor.flome.utils

/**
 * 封装的四种状态
 */
data class StatusResult(
    val status: Status,//网络状态
    val data: Any?, //返回数据
    val exception: Throwable?,//请求异常
    val errorCode: Int?,//错误码
    val errorMsg: String?//错误消息
) {

    companion object {
        fun success(data: Any?) =
            StatusResult(Status.SUCCESS, data, null, null, null)

        fun errorWithException(exception: Throwable) =
            StatusResult(Status.ERROR, null, exception, null, null)

        fun errorWithCode(errorCode: Int?, errorMsg: String?) =
            StatusResult(Status.ERROR, null, null, errorCode, errorMsg)

        fun loading() =
            StatusResult(Status.LOADING, null, null, null, null)

        fun complete() =
            StatusResult(Status.COMPLETE, null, null, null, null)
    }

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING,
        COMPLETE
    }
}
