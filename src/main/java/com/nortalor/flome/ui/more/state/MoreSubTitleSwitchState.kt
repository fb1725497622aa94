/*
 * Switch row data with an extra subtitle string, empty by default, added to MoreSwitchState.
 */
package com.nortalor.flome.ui.more.state

open class MoreSubTitleSwitchState : MoreSwitchState() {

    /** 副标题 **/
    private var subTitle: String = ""

    fun getSubTitle(): String {
        return subTitle
    }

    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
    }

}
