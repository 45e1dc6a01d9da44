// Stand-in for com.lcodecore.tkrefreshlayout.g (TwinklingRefreshLayout's refresh listener, shrunk name;
// not served by any registry): a(layout) is called to refresh, b(layout) to load more.
package com.lcodecore.tkrefreshlayout;

public abstract class g {
    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
