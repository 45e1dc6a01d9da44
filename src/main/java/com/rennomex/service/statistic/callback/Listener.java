package com.rennomex.service.statistic.callback;

/**
 * @描述 ：通用回调 接口
 */

public interface Listener {
    /**
     * Callback with a reset and a dispatch that takes any number of values.
     */
    void reset();
    void dispatch(Object... strings);
}
