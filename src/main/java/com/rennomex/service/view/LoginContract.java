package com.rennomex.service.view;

import android.graphics.Bitmap;

/**
 * 登录契约类
 */
public interface LoginContract {
    
    /**
     * 登录视图接口
     */
    interface LoginView {
        /**
         * 显示验证码图片
         * @param bitmap 验证码图片
         */
        void showCaptcha(Bitmap bitmap);
        
        /**
         * 打开跳转URL
         * @param url 跳转URL
         * @param jumpToken 跳转令牌
         * @param errMsg 错误信息
         */
        void openJumpUrl(String url, String jumpToken, String errMsg);
        
        /**
         * 显示加载状态
         * @param show 是否显示
         */
        void showLoading(boolean show);
        
        /**
         * 登录成功回调
         */
        void onLoginSuccess();
    }
}
