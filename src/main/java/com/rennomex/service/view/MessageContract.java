package com.rennomex.service.view;

/**
 * 消息中心接口类
 */
public interface MessageContract {
    /**
     * 用户消息of接口
     */
    interface MessageView {
        /**
         * 登录成功回调
         */
        void onLoginSuccess();
        /**
         * 内容为空
         */
        void showEmpty();
        /**
         * 显示Toast
         * @param msg 消息内容
         */
        void showToast(String msg);
        /**
         * 展示首页内容
         */
        void showContent();
    }
}
