/*
 * Application entry point that sets up configuration, crash handling, analytics, the Logger,
 * ButterKnife and the Baidu map SDK before the base class's onCreate runs.
 */
package com.mibelix.fakegps;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.baidu.mapapi.SDKInitializer;
import com.mibelix.fakegps.util.AnalyticsHelper;
import com.mibelix.fakegps.base.BaseApplication;

import butterknife.ButterKnife;

public class MibelixApplication extends BaseApplication{

    private void initLibraries() {
        //初始化配置信息
        com.mibelix.fakegps.config.AppConfig.getInstance().setContext(this);

        //初始化崩溃处理器
        CrashHandler.getInstance().init(this);

        //初始化统计分析
        AnalyticsHelper.init(this);

        //初始化日志 Logger
        Logger.init("fakegps").methodCount(3)
                .logLevel(AppConfig.DebugMode.enabled
                        ? LogLevel.FULL
                        : LogLevel.NONE)
                .methodOffset(2);

        //初始化ButterKnife
        ButterKnife.setDebug(AppConfig.DebugMode.enabled);

        //百度地图
        SDKInitializer.initialize(this);
    }


    @Override
    public void onCreate() {
        // Runs before super.onCreate, so these libraries are set up before BaseApplication's own
        // onCreate code runs.
        initLibraries();
        super.onCreate();
    }

    @Override
    public void onLowMemory () {
        super.onLowMemory();
    }
}
