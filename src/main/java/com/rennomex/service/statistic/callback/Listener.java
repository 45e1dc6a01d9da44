package com.rennomex.service.statistic.callback;

/**
 * @描述 ：通用回调 接口
 */

public interface Listener {
    /**
     * Callback that shows the content or the empty state.
     */
    void showContent();
    void showNoData();
}
