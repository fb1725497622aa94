package com.nortalor.flome.ui.opinion

/**
 * Posted when the article list order changes ("time" or "heat").
 */
class OrderChangeEvent(val order: String)
