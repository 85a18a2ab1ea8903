package com.valdarex.jk.education.modules.init.contract;

import android.content.Context;

import com.valdarex.jk.education.beans.Version;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.base.LoadingMessageHost;
import com.valdarex.jk.education.modules.init.activities.SplashActivity;

/**
 * Pairs the splash view with its presenter. getLaunchTarget returns the code that
 * SplashActivity.next() maps to a page: 0 home, 1 login, 2 guide, 4 edu-yun mode; any other value
 * stays on the splash. getToken and getTicket return null when the app was started without a URI.
 * canProceed is checked again at every entry into next(), so callers may invoke next() as often as
 * needed.
 */
public interface SplashContract {

    /**
     * 启动页面的界面
     */
    interface SplashView extends LoadingMessageHost {

        /**
         * 已经是最新版本了
         */
        void onAlreadyNewestVersion();

        /**
         * 检测升级失败
         */
        void onCheckVersionFailed();

        /**
         * 有新版本
         *
         * @param newVersion 新版本
         */
        void onHasNewVersion(Version newVersion);

        /**
         * 获取 token
         *
         * @return token 值
         */
        String getToken();

        /**
         * 获取跳转到新应用携带的 ticket
         *
         * @return ticket 值
         */
        String getTicket();

        /**
         * 下一步进行的动作，根据需求调用
         */
        void next();

        /**
         * 当拥有权限时
         */
        void permissionGranted();

        /**
         * 初始化第三方SDK
         */
        void initThirdPartySdk();

        /**
         * 显示易加云提示对话框
         */
        void showEduYunAuth();

        /**
         * 获取上下文
         *
         * @return 上下文
         */
        Context getContext();
    }

    /**
     * 启动页面逻辑
     */
    interface SplashPresenter {
        /**
         * 绑定上下文
         */
        void attach(Context context);

        /**
         * 权限获取后的初始化
         */
        void onPermissionGranted(SplashActivity activity);

        /**
         * 检测新版本
         *
         * @param activity 当前启动界面的BaseActivity
         */
        void checkVersion(AppBaseActivity activity);

        /**
         * 在权限设置界面返回时
         *
         * @param activity 当前启动界面
         */
        void onReturnFromSettings(AppBaseActivity activity);

        /**
         * 获取启动开始时间
         *
         * @return 启动开始时间
         */
        long getSplashStartTime();

        /**
         * 是否可以进行下一步
         *
         * @return true 可以进行下一步
         */
        boolean canProceed();

        /**
         * 请求权限
         *
         * @param activity 当前启动界面
         */
        void requestPermission(SplashActivity activity);

        /**
         * 用户已经登录
         */
        void proceedLoggedIn();

        /**
         * 获取启动后要跳转的目标
         *
         * @return 目标页面的编号
         */
        int getLaunchTarget(Context context);

        /**
         * 获取用户名
         *
         * @return 用户名
         */
        String getUserName();

        /**
         * 请求触达的应用版本信息
         *
         * @param context 上下文
         */
        void requestVersion(Context context);
    }
}
