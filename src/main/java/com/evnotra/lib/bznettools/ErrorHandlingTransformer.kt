/*
 * Turns a stream of wrapped server replies into a stream of bare payloads delivered on the Android
 * main thread. An upstream error is not passed on. mapError turns it into a BaseFiled with a
 * numeric code and a user-facing message, which then goes through unwrapResult like any server
 * reply. unwrapResult throws CustomerExection for a nonzero error_code or missing data, so
 * subscribers get either the data or that exception. Each path logs the request line and body from
 * the given Call, together with the message or raw JSON.
 */
package com.evnotra.lib.bznettools

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.apache.http.conn.ConnectTimeoutException
import retrofit2.Call
import retrofit2.HttpException

/*
1400 - 1599 代表http错误,错误码为http错误状态码 + 1000
401 - 1401 客户端请求的文档需要用户授权
404 - 1404 你所请求的文档没有找到。
406 - 1406 客户端的请求与在服务器上找到文档特征不匹配。
408 - 1408 服务器在规定时间间隔内没有接收到请求消息。
500 - 1500 服务器遇到错误。
501 - 1501 服务器不支持客户端所请求的功能。
502 - 1502 服务器作为网关或者代理时为了完成请求访问下一个服务器，但该服务器返回了非法的应答。
503 - 1503 服务器无法处理客户端请求。
504 - 1504 充当网关或代理的服务器，未及时从远端服务器获取请求。
505 - 1505 服务器不支持请求的HTTP协议的版本。

1700 - 1799 code ,自定义代表网络异常
-9998, 无法连接到服务器,请检查网络
1701, 请求服务器超时
1702, 1704, 网络异常
1703, 服务器暂时负荷过重,请稍后重试!
1705, 服务器异常
-1, 未知错误
*/
class ErrorHandlingTransformer(private val call: Call<*>, private val errorMessages: Map<Int, String>?) :
        ObservableTransformer<BaseFiled<Any>, Any> {

    /**
     * onErrorReturn must come before map, so that a converted failure reaches unwrapResult and is
     * rethrown as CustomerExection. observeOn comes last, so only the downstream switches to the
     * main thread.
     */
    override fun apply(upstream: Observable<BaseFiled<Any>>): ObservableSource<Any> {
        return upstream
                .onErrorReturn { this.mapError(it) }
                .map { result -> this.unwrapResult(result) }
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Example: an HttpException with status 503 gives code 1503. That code falls in 1400..1599 and
     * gets the generic server-error text, unless errorMessages has an entry for 1503.
     */
    private fun mapError(throwable: Throwable): BaseFiled<Any> {
        val code = errorCodeOf(throwable)
        var message = errorMessageFor(code)
        // Code -1 means no known exception type matched. The class name overwrites even a custom
        // message for -1, so the cause stays visible.
        if (code == -1) {
            message = "未知错误: " + throwable.javaClass.simpleName
        }
        val logMessage = buildLogMessage(throwable.toString())
        NetUtils.logError(logMessage)
        return BaseFiled(code, message)
    }

    private fun unwrapResult(result: BaseFiled<Any>): Any {
        // A nonzero code covers errors reported by the server and codes produced by mapError.
        if (result.error_code != 0) {
            //已规范的error_device错误
            NetUtils.logError(buildLogMessage(result.jsonX))
            throw CustomerExection(result)
        }
        if (result.data == null) {
            //已成功,但没有data数据
            NetUtils.logError(buildLogMessage(result.jsonX))
            // -2000 marks a reply that reported success but carried no payload.
            result.error_code = -2000
            result.error_message = "服务器出错, data数据为空"
            throw CustomerExection(result)
        }
        //已成功,有正确数据
        NetUtils.logInfo(buildLogMessage(result.jsonX))
        return result.data!!
    }

    /**
     * The caller's map is checked first, so it can override any built-in code, including those in
     * 1400..1599. A code found nowhere gets the generic unknown-error text.
     */
    private fun errorMessageFor(errCode: Int): String {
        val message: String?
        if (errorMessages != null && errorMessages.containsKey(errCode)) {
            //自定义错误码
            message = errorMessages[errCode]
        } else if (errCode == -9998) {
            message = "对不起,无法连接到服务器,请检查网络"
        } else if (errCode == 1701) {
            message = "请求服务器超时，请确认网络连接正常或反馈给管理员!"
        } else if (errCode == 1702 || errCode == 1704) {
            message = "网络异常，请确认网络连接正常!"
        } else if (errCode == 1703) {
            message = "服务器暂时负荷过重，请稍后重试!"
        } else if (errCode == 1705) {
            message = "服务器异常，请反馈给管理员!"
        } else if (errCode in 1400..1599) {
            message = "服务器异常，请反馈给管理员!"//HTTP服务器异常
        } else {
            //解析本机出现的可能异常,或者codeHttp异常不在以上范围中的错误
            message = "对不起,发生未知错误!"
        }
        // The map lookup is typed nullable, so this fallback keeps the result non-null.
        return message ?: "未知错误"
    }


    private fun buildLogMessage(message: String): String {
        // The body of the Call's request is turned to text by NetUtils, so logs show what was
        // sent.
        val body = NetUtils.bodyToString(call.request().body)
        return """
                ${call.request()},body=${body}
                message:
                $message
                """.trimIndent()
    }


    /**
     * Connect and socket timeouts give 1701 and an unknown host gives 1702. An HTTP failure gives
     * its status plus 1000, so 404 becomes 1404. Anything else gives -1.
     */
    private fun errorCodeOf(e: Throwable): Int {
        return if (e is ConnectTimeoutException || e is SocketTimeoutException) {
            1701
        } else if (e is UnknownHostException) {
            1702
        } else if (e is HttpException) {
            1000 + e.code()
        } else -1
    }


}
