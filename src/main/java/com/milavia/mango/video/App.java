/*
 * Sets up process-wide services once when the process starts: crash reporting and upgrade checks,
 * the player configuration, default pull-to-refresh header and footer, the Fresco image pipeline
 * and analytics. The instance is kept in a static field so code that has no Context can reach the
 * application through getInstance.
 */
package com.milavia.mango.video;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.milavia.mango.video.player.core.PlayerConfig;
import com.milavia.mango.video.player.core.PlayerManager;
import com.milavia.mango.video.player.engine.http.HttpInterceptor;
import com.milavia.mango.video.view.refresh.LoadingHeader;
import com.milavia.mango.video.view.refresh.ProgressFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so code run during the rest of onCreate already gets a
        // non-null instance from getInstance.
        instance = this;

        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        Beta.init(getApplicationContext(),false);

        // The player config is built with the HTTP interceptor and installed before any activity
        // exists, so every player created later sees it.
        PlayerConfig.PlayerConfigBuilder builder = PlayerConfig.newBuilder();
        builder.setInterceptor(HttpInterceptor.create());
        builder.setEnabled(true);
        PlayerManager.setConfig(builder.build());

        //下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new LoadingHeader(context));
        //上拉加载
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ProgressFooter(context));

        Fresco.initialize(this);

        initAnalytics();
    }

    /**
     * Returns null until onCreate has run; callers such as AppDatabase depend on the process
     * having started.
     */
    public static App getInstance() {
        return instance;
    }

    private void initAnalytics() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
