/*
 * Adds a subtitle string, empty by default, to the normal row data it inherits.
 */
package com.nortalor.flome.ui.more.state

class MoreNormalSubTitleState : MoreNormalState() {
    
    /** 子标题 **/
    private var subTitle: String = ""
    
    fun getSubTitle(): String {
        return subTitle
    }
    
    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
    }
    
}
