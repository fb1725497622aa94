// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served): the layout as its listeners and headers see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
