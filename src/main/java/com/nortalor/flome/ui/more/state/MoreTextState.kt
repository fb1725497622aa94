/*
 * Row holding a single text string, empty until setText is called.
 */
package com.nortalor.flome.ui.more.state

class MoreTextState : MoreState() {

    /** 显示的文本 **/
    private var text: String = ""

    fun getText(): String {
        return text
    }

    fun setText(text: String) {
        this.text = text
    }

}
