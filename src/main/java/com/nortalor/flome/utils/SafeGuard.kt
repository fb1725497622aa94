/*
 * Detects whether the running app is being debugged or traced and, if so, shows a toast and calls
 * FloMeApplication.exitApp. start2 checks the debuggable flag once, starts a background thread
 * that checks every 300 ms for an attached debugger or a tracer, and runs one tracing check on the
 * calling thread. Tracing is read from the process's own /proc status file. Any read or parse
 * failure there counts as not traced.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Debug
import android.os.Process
import com.evnotra.lib.utilandview.extension.showToast
import com.nortalor.flome.FloMeApplication
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

object SafeGuard {
  fun start2(context: Context) {
    if (isDebuggable(context)) {
      context.showToast("已被动态调试")
      exitApp()
    }
    // The thread is started before the first isTraced check, so polling begins even while that
    // check is still running.
    Thread({ guardLoop(context) }, "SafeGuardThread").start()
    if (isTraced()) {
      context.showToast("已被其他恶意进程跟踪")
      exitApp()
    }
  }

  private fun guardLoop(context: Context) {
    // The loop has no exit. An interrupt is caught below and the polling carries on.
    while (true) {
      try {
        Thread.sleep(300)
        if (Debug.isDebuggerConnected()) {
          context.showToast("已被动态调试")
          exitApp()
        }
        if (isTraced()) {
          context.showToast("已被其他恶意进程跟踪")
          exitApp()
        }
      } catch (e: InterruptedException) {
        e.printStackTrace()
      }
    }
  }

  private fun exitApp() {
    FloMeApplication.exitApp()
  }

  fun isDebuggable(context: Context): Boolean {
    return try {
      val info = context.applicationInfo
      info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    } catch (e: Exception) {
      false
    }
  }

  /**
   * 读取本进程 /proc/<pid>/status 中的 TracerPid，非 0 表示正被其他进程跟踪
   */
  private fun isTraced(): Boolean {
    val path = String.format(Locale.US, "/proc/%d/status", Process.myPid())
    val file = File(path)
    try {
      BufferedReader(FileReader(file)).use { reader ->
      var line = ""
      do {
        // A null from readLine (end of file) leaves the loop without finding a tracer.
        line = reader.readLine() ?: break
        if (line.contains("TracerPid")) {
          // For a line like "TracerPid:\t1234", the split gives ["TracerPid", "\t1234"]. After
          // trimming, that is 1234, which is nonzero, so the process counts as traced.
          val split = line.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
          if (split.size == 2) {
            // A value that is not numeric throws here. The catch below handles it, and the method
            // returns false.
            val tracerPid = split[1].trim { it <= ' ' }.toInt()
            if (tracerPid != 0) {
              return true
            }
          }
        }
      } while (true)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return false
  }
}
