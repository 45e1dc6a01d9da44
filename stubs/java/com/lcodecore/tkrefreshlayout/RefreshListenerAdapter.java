// Stand-in for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter (TwinklingRefreshLayout; not served
// by any registry): the refresh listener under its readable names; a refresh calls onRefresh and a
// load-more calls onLoadMore, unless a subclass overrides a/b themselves.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter extends g {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    @Override
    public void a(TwinklingRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void b(TwinklingRefreshLayout refreshLayout) {
        onLoadMore(refreshLayout);
    }
}
