/*
 * Wraps android.util.Log so that each entry is tagged with the caller's file name and prefixed
 * with the caller's method and line, for example "[onCreate:42]msg". isDebug always returns false,
 * so every public method returns at once and nothing is logged. When logging is on, each method
 * takes a stack trace and stores the caller's frame in shared fields before formatting from them.
 * This means concurrent calls can overwrite each other's caller.
 */
package com.nortalor.flome.utils

/**
 * 使用提示：
 * 1. 集中提供一个全局的开关控制debug输出；
 * 2. 默认TAG为caller的文件名，或者可以自定义TAG，提供TAG参数的各种方法；
 * 3. 日志前缀补充caller的方法名和行号；
 */
object TagLogger {
    private var callerFile: String = ""
    private var callerMethod: String = ""
    private var callerLine: Int = 0

    /**
     * Reads the fields set by captureCaller, so it must be called after that method.
     */
    private fun formatMessage(msg: String): String = "[$callerMethod:$callerLine]$msg"

    /**
     * 注意，本方法在多线程会有教异常问题；
     */
    private fun captureCaller(stack: Array<StackTraceElement>) {
        // Index 0 is the logging method that built the Throwable, and index 1 is the code that
        // called it.
        callerFile = stack[1].fileName
        callerMethod = stack[1].methodName
        callerLine = stack[1].lineNumber
    }

    // 全局日志开关，当前始终关闭
    private val isDebug: Boolean
        get() = false

    fun debug(msg: String) {
        if (!isDebug) return
        captureCaller(Throwable().stackTrace)
        android.util.Log.d(callerFile, formatMessage(msg))
    }

    fun error(msg: String) {
        if (!isDebug) return
        captureCaller(Throwable().stackTrace)
        android.util.Log.e(callerFile, formatMessage(msg))
    }

    fun errorTagged(tag: String?, msg: String) {
        if (!isDebug) return
        captureCaller(Throwable().stackTrace)
        // A null tag falls back to the caller's file name.
        android.util.Log.e(tag ?: callerFile, formatMessage(msg))
    }

    fun info(msg: String) {
        if (!isDebug) return
        captureCaller(Throwable().stackTrace)
        android.util.Log.i(callerFile, formatMessage(msg))
    }

    fun infoTagged(tag: String?, msg: String) {
        if (!isDebug) return
        captureCaller(Throwable().stackTrace)
        android.util.Log.i(tag ?: callerFile, formatMessage(msg))
    }

}
