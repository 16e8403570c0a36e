package com.mibelix.fakegps;

import com.b.a.b;
import com.b.a.d;
import com.baidu.mapapi.SDKInitializer;
import com.mibelix.fakegps.util.AnalyticsHelper;
import com.mibelix.fakegps.base.BaseApplication;
import com.mibelix.fakegps.config.ConfigManager;

import butterknife.ButterKnife;

public class MibelixApplication extends BaseApplication{

    /**
     * The crash handler is set up before the later steps, so failures during logger or map setup
     * are still caught.
     */
    private void initLibraries() {
        //初始化配置信息
        ConfigManager.getInstance().setContext(this);

        //初始化崩溃处理器
        CrashHandler.getInstance().init(this);

        //初始化统计分析
        AnalyticsHelper.init(this);

        //初始化日志 Logger
        d.a("fakegps").a(3)
                .a(AppConfig.DebugMode.enabled
                        ? b.FULL
                        : b.NONE)
                .b(2)
                .a(new com.b.a.a_2());

        //初始化ButterKnife
        ButterKnife.setDebug(AppConfig.DebugMode.enabled);

        //百度地图
        SDKInitializer.initialize(this);
    }


    @Override
    public void onCreate() {
        // The libraries are set up before super.onCreate(), so they are ready when the base
        // class's onCreate runs.
        initLibraries();
        super.onCreate();
    }

    @Override
    public void onLowMemory () {
        super.onLowMemory();
    }
}
