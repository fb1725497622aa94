package com.nortalor.flome.wiget.addisplayer

/**
 * Click on one page of the ad displayer, with that page's item.
 */
fun interface OnButtonClickListener<T> {
    fun onButtonClick(item: T)
}
