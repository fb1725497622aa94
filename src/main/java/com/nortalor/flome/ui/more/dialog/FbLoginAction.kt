/*
 * Singleton no-argument function object whose invoke does nothing when called.
 */
package com.nortalor.flome.ui.more.dialog

internal object FbLoginAction : () -> Unit {
  override fun invoke() {
  }
}
