/*
 * Y-axis settings; only yLabelUnit is public, while yOffset and yBottomCells are private.
 */
package com.nortalor.flome.ui.more.entity

class YAxis : AxisBase() {
    /**
     * y方向的偏移量
     */
    private var yOffset: Int = 7

    /**
     * 底部的单元格数量
     */
    private var yBottomCells = 1

    /**
     * Y坐标单位
     */
    var yLabelUnit = ""
}
