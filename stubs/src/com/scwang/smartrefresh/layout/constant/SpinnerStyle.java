// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle (not served): how a header is placed while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header slides down above the content. */
    Translate,
    /** The header stays at the top, in front of the content. */
    FixedFront
}
