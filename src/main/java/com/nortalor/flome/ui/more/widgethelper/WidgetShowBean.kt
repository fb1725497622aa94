/*
 * Holds one preview page: a drawable resource id and its caption.
 */
package com.nortalor.flome.ui.more.widgethelper

import androidx.annotation.DrawableRes

data class WidgetShowBean(@DrawableRes val imgRes: Int, val tip: String)
