/*
 * Horizontal axis settings that add a cell count and the x and top offsets.
 */
package com.nortalor.flome.ui.more.entity

class XAxis : AxisBase() {
    /**
     * 需要显示的单元格数量
     */
    var xCells: Int = 0

    /**
     * x方向的偏移量
     */
    var xOffset: Int = 48

    /**
     * 顶部的偏移量
     */
    var xTopOffset: Int = 48
}
