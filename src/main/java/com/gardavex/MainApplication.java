/*
 * Sets up app-wide services when the process starts. onCreate stores the singleton, turns logging
 * off and asks AppConfig to load the configuration. That callback stores the result in a static
 * field, then starts sharing, push, analytics and crash reporting in that order. getConfig parses
 * the configuration itself if the callback has not yet stored one, while peekConfig returns
 * whatever is stored, which may be null. Push and the analytics SDK start only when their IDs in
 * the configuration are non-empty.
 */
package com.gardavex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bilibili.socialize.share.core.b_2;
import com.gardavex.model.AppConfig;
import com.gardavex.model.EmptyModel;
import com.gardavex.share.ShareEventListener;
import com.gardavex.util.ConfigLoader;
import com.gardavex.util.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedHashMap;
import java.util.Map;

public class MainApplication extends MultiDexApplication {
    private static MainApplication instance;
    private static AppConfig config = null;
    /**
     * Built once at class load from the external storage root, so it is fixed for the life of the
     * process.
     */
    public  static String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Geolocation/cache.db";
    public static EmptyModel appModel = null;
    private final String extraInfo = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the configuration load starts, so getInstance and getConfig, which pass
        // instance to ConfigLoader, have a context.
        instance = this;
        Logger.disable();
        AppConfig.loadConfig(instance,new AppConfig.OnConfigLoaded() {
            @Override
            public void onLoaded(AppConfig config) {
                // The field is stored before initShareSdk runs, so its getConfig call returns this
                // object instead of loading the configuration again.
                MainApplication.config= config;
                initShareSdk();   // 分享
                initPush();
                initAnalytics();
                initCrashReporting();
            }
        });
    }

    /**
     * 友盟初始化
     */
    private void initAnalytics() {
        // Skipped when there is no analytics ID, but the lifecycle callbacks below are registered
        // either way.
        if(config!=null&&!TextUtils.isEmpty(config.getUmengId())) {


            UMConfigure.init(this,config.getUmengId(),"default",UMConfigure.DEVICE_TYPE_PHONE,"");
            UMConfigure.a(true);
        }

        // 页统计
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Pairing resume and pause here for every activity reports sessions to both
                // analytics and push without each activity making these calls.
                MobclickAgent.onResume(activity);
                JPushInterface.onResume(activity);

            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
                JPushInterface.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * JPush推送 初始化
     */
    private void initPush() {
        // The push SDK is started only when the configuration has a non-empty push ID, though init
        // receives just the application.
        if(config!=null&&!TextUtils.isEmpty(config.getJPushId())) {
// 设置开启日志,发布时请关闭日志
            JPushInterface.setDebugMode(true);
            // 初始化极光推送
            JPushInterface.init(this);
        }
    }

    /**
     * 初始化腾讯bugly错误crash reporting
     */
    private void initCrashReporting() {
        // A single try covers both the X5 and crash-reporting setup, so an exception in X5 setup
        // also skips crash-reporting init and is only printed.
        try {
            //初始化腾讯云x5 webview内核
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean arg0) {
                    // x5內核初始化完成的回调
                    Log.d("app", " onViewInitFinished is " + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                }
            };
            //x5内核初始化接口
            QbSdk.initX5Environment(getApplicationContext(), cb);

            //腾讯bug管理工具
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(instance);
            // SDK报错时的处理逻辑
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                synchronized public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    String x5CrashInfo = WebView.getCrashExtraMessage(instance);
                    map.put("x5crashInfo", x5CrashInfo);
                    return map;
                }

                @Override
                synchronized public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    try {
                        // Returns fixed bytes as the extra crash data, or null if UTF-8 encoding
                        // throws, so no extra data is sent.
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }

                }
            });

            // 初始化Bugly
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true,strategy);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MainApplication getInstance() {
        return instance;
    }


    /**
     * 加载config文件
     * @return     App的信息
     */
    public static AppConfig getConfig(){
        // Lazy load: if the callback has not stored a configuration, the raw JSON is read through
        // ConfigLoader and the converted result is kept. Later calls, and peekConfig, then return
        // it without reloading.
        if(config==null) {
            String configJson = ConfigLoader.loadConfig(instance);
            config = com.hujiang.restvolley.a_2.a(configJson, AppConfig.class);
        }
        return config;
    }

    /**
     * @return    获得有可能返回   null 的 AppConfig
     */
    public  static  AppConfig peekConfig()
    {
        // Never triggers a load. It returns null until the load callback or getConfig has set the
        // field.
        return config;
    }


    /**
     * 初始化分享
     */
    private void initShareSdk() {
        try {
            WbSdk.install(this,new AuthInfo(this,"test", "test","test"));
            // The WeChat ID comes through getConfig rather than the field, so sharing still gets a
            // configuration if the field is unset.
            final b_2 shareConfig = new b_2.a_2(this)
                    .a(getConfig().getWxAppId())//微信
                    .a(new ShareEventListener(this))
                    .a();//全局初始化
            com.bilibili.socialize.share.core.a_2.a().a(shareConfig);
        }catch (Exception e){
            // Share-setup failures are printed and swallowed, so the push, analytics and
            // crash-reporting setup in the load callback still runs afterwards.
            e.printStackTrace();
        }
    }

}
