/*
 * Holds the app's configuration, mapped field by field from JSON keys through @SerializedName, and
 * loads it. loadConfig gives h.a an anonymous g whose b step calls readConfig and whose a step
 * calls handleResult. readConfig takes the text from ConfigLoader, converts it with a_2.a and
 * falls back to a default-filled instance. handleResult stores the config in
 * ConfigHolder.getInstance() before telling the listener. Getters return fields as they are,
 * except getDisplayTitle, which falls back to the app name, and getSecureUrl, which adds a time
 * query; the nested UserAgent and action icon classes hold nested JSON objects.
 */
package com.gardavex.model;

import android.content.Context;
import android.text.TextUtils;

import com.gardavex.activity.ConfigHolder;
import com.gardavex.util.ConfigLoader;
import com.google.gson.annotations.SerializedName;
import com.hujiang.restvolley.g;
import com.hujiang.restvolley.h;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置信息
 */
public class AppConfig {
    /**
     * Gives the lists, the userAgent and all but two String fields a non-null start value, so a
     * config built here, such as the fallback in readConfig, returns "", an empty list or an empty
     * UserAgent instead of null; loadingAnimationColor and statusBarColor stay null.
     */
    public AppConfig() {
        actionBarColor = "";
        titleColor = "";
        // menuBackgroundColor is the one field with a non-empty default, the same "#3F51B5" as its
        // field initializer.
        menuBackgroundColor = "#3F51B5";
        menuTextColor = "";
        menuPressedTextColor = "";
        umengId = "";
        jPushId = "";
        wxAppId = "";
        wxAppSecret = "";
        qqAppId = "";
        titleBarText = "";
        appId = "";
        secureId = "";
        secureUrl = "";
        secureMsg = "";
        // Each list starts empty rather than null, so on a default instance the list getters can
        // be looped over without a null check.
        leftActionBarIcons = new ArrayList<LeftActionIcon>();
        rightActionBarIcons = new ArrayList<RightActionIcon>();
        menu = new ArrayList<MenuItem>();
        sideBar = new ArrayList<MenuItem>();
        sideBarBackgroundColor = "";
        sideBarTextAndIconColor = "";
        guideEnterMainPageButtonColor = "";
        shareUrl = "";
        shareText = "";
        userAgent = new UserAgent();
    }

    /**
     * "name": "APP 名称",
     * "appVersion": "版本号",
     * "packageName": "com.testapp.test",
     * "isLoadRealAddressByUrl": false,
     * "supportActionBar": true,
     * "supportDownloadFile": true,
     * "supportGuideEnterMainPageButton": true,
     * "guideEnterMainPageButtonColor": "#444444",
     * "shareText": "分享文字",
     * "supportSideBarLogo": true,
     * "sideBarBackgroundColor": "#000000",
     * "sideBarTextAndIconColor": "#000000",
     * "webViewType": 1,
     * "supportForwardBackGesture": true,
     * "loadingAnimationType": 1,
     * "loadingAnimationColor": "#FFFFFF",
     * "statusBarColor": "#FFFFFF",
     * "statusBarTextColorMode": 1,
     * "actionBarColor": "#FFFFFF",
     * "titleColor": "#333333",
     * "titleBarText": "自定义文字",
     * "menu": [],
     * "menuBackgroundColor": "#FFFFFF",
     * "menuTextColor": "#FFFFFF",
     * "menuPressedTextColor": "#FFFFFF",
     * "splashTime": 2,
     * "isSupportSplashTime": true,
     * "isSupportStatusBarBackgroundExtend": true,
     * "isSupportLongPressCopy": true,
     * "isSupportZoom": true,
     * "supportSplash": true,
     * "supportNavigator": true,
     * "hideNavigatorWhenLandscape": true,
     * "supportRightSlideGoBack": true,
     * "clearCookie": true,
     * "supportPullToRefresh": true,
     * "supportLongPressSavePicture": true,
     * "supportFullScreen": true,
     * "screenOrientation": 0,
     * "userAgent": {
     * "append":"xs",
     * "complete":"xxxsssa"
     * },
     * "supportScheme": true,
     * "exitMode": 1,
     * "secureId": "安全防护ID",
     * "secureUrl": "安全防护账号地址",
     * "secureMsg": "安全防护账号信息加密方式",
     * "umengId": "友盟分析账号",
     * "jPushId": "推送账号ID",
     * "wxAppId": "微信账号ID",
     * "wxAppScrect": "微信账号秘钥",
     * "qqAppId": "qq账号id"
     */

    @SerializedName("name")
    private String appName = "";

    /**
     * Field initializers run before the constructor body, so appName, appVersion, packageName and
     * url start as "" even though the constructor does not set them.
     */
    @SerializedName("appVersion")
    private String appVersion = "";

    @SerializedName("packageName")
    private String packageName = "";

    /**
     * getUrl returns this as is, so a default instance yields "" rather than null.
     */
    @SerializedName("url")
    private String url = "";

    /**
     * The JSON key has an is prefix that the field and getLoadRealAddressByUrl drop;
     * isSupportZoom, isSupportLongPressCopy, isSupportSplashTime and
     * isSupportStatusBarBackgroundExtend follow the same pattern.
     */
    @SerializedName("isLoadRealAddressByUrl")
    private boolean loadRealAddressByUrl;

    /**
     * Boolean and int fields get no start value from an initializer or the constructor, so a
     * default instance reports every flag as false and every number as 0.
     */
    @SerializedName("supportActionBar")
    private boolean supportActionBar;

    @SerializedName("actionBarColor")
    private String actionBarColor = "";

    @SerializedName("titleColor")
    private String titleColor = "";

    @SerializedName("titleBarText")
    private String titleBarText = "";

    @SerializedName("clearCookie")
    private boolean clearCookie;

    @SerializedName("supportSplash")
    private boolean supportSplash;

    @SerializedName("supportNavigator")
    private boolean supportNavigator;

    @SerializedName("hideNavigatorWhenLandscape")
    private boolean hideNavigatorWhenLandscape;

    @SerializedName("supportRightSlideGoBack")
    private boolean supportRightSlideGoBack;

    @SerializedName("supportPullToRefresh")
    private boolean supportPullToRefresh;

    @SerializedName("supportLongPressSavePicture")
    private boolean supportLongPressSavePicture;

    @SerializedName("supportFullScreen")
    private boolean supportFullScreen;

    /**
     * Kept as a plain int; nothing in this class checks its range, so callers get whatever number
     * the config holds.
     */
    @SerializedName("screenOrientation")
    private int screenOrientation;

    @SerializedName("supportScheme")
    private boolean supportScheme;

    @SerializedName("exitMode")
    private int exitMode;

    @SerializedName("guide")
    private int guide;

    @SerializedName("menuBackgroundColor")
    private String menuBackgroundColor = "#3F51B5";

    @SerializedName("menuTextColor")
    private String menuTextColor = "";

    @SerializedName("umengId")
    private String umengId = "";

    @SerializedName("jPushId")
    private String jPushId = "";

    @SerializedName("wxAppId")
    private String wxAppId = "";

    /**
     * Read from the key spelled wxAppScrect, the spelling used in the sample keys above.
     */
    @SerializedName("wxAppScrect")
    private String wxAppSecret = "";

    @SerializedName("qqAppId")
    private String qqAppId = "";

    @SerializedName("isSupportZoom")
    private boolean supportZoom;

    //  "webViewType": 1,
    @SerializedName("webViewType")
    private int webViewType;

    //  "loadingAnimationType": 1,
    @SerializedName("loadingAnimationType")
    private int loadingAnimationType;

    //  "loadingAnimationColor": "#FFFFFF",
    @SerializedName("loadingAnimationColor")
    private String loadingAnimationColor;

    //  "splashTime": 2,
    @SerializedName("splashTime")
    private int splashTime;

    //  "isSupportLongPressCopy": true,
    @SerializedName("isSupportLongPressCopy")
    private boolean supportLongPressCopy;

    //  "isSupportSplashTime": true,
    @SerializedName("isSupportSplashTime")
    private boolean supportSplashTime;

    //  "statusBarColor": "#FFFFFF",
    @SerializedName("statusBarColor")
    private String statusBarColor;

    //  "statusBarTextColorMode": 1,
    @SerializedName("statusBarTextColorMode")
    private int statusBarTextColorMode;

    @SerializedName("appId")
    private String appId = "";

    @SerializedName("secureId")
    private String secureId = "";

    /**
     * getSecureUrl returns this with "?" and the current time in milliseconds added, so "a/b"
     * comes back as something like "a/b?1234", different on each call; a null or empty value is
     * returned unchanged.
     */
    @SerializedName("secureUrl")
    private String secureUrl = "";

    @SerializedName("secureMsg")
    private String secureMsg = "";

    /**
     * leftActionBarIcons and rightActionBarIcons hold separate icon types that read the same icon
     * and action keys.
     */
    @SerializedName("leftActionBarIcons")
    private List<LeftActionIcon> leftActionBarIcons;

    @SerializedName("rightActionBarIcons")
    private List<RightActionIcon> rightActionBarIcons;

    //  "menu": [],
    @SerializedName("menu")
    private List<MenuItem> menu;

    //  "supportForwardBackGesture": true,
    @SerializedName("supportForwardBackGesture")
    private boolean supportForwardBackGesture;

    //  "menuPressedTextColor": "#FFFFFF",
    @SerializedName("menuPressedTextColor")
    private String menuPressedTextColor;

    //  "supportDownloadFile": true,
    @SerializedName("supportDownloadFile")
    private boolean supportDownloadFile;

    //  "supportSideBarLogo": true,
    @SerializedName("supportSideBarLogo")
    private boolean supportSideBarLogo;

    /**
     * The side bar reuses MenuItem, the same entry type as menu, so both read the same icon,
     * action and text keys.
     */
    @SerializedName("sideBar")
    private List<MenuItem> sideBar;

    //  "sideBarBackgroundColor": "#000000",
    @SerializedName("sideBarBackgroundColor")
    private String sideBarBackgroundColor;

    //  "sideBarTextAndIconColor": "#000000",
    @SerializedName("sideBarTextAndIconColor")
    private String sideBarTextAndIconColor;

    //  "supportGuideEnterMainPageButton": true,
    @SerializedName("supportGuideEnterMainPageButton")
    private boolean supportGuideEnterMainPageButton;

    //  "guideEnterMainPageButtonColor": "#444444"
    @SerializedName("guideEnterMainPageButtonColor")
    private String guideEnterMainPageButtonColor;

    @SerializedName("shareUrl")
    private String shareUrl;

    //  "shareText": "分享文字",
    @SerializedName("shareText")
    private String shareText;

    @SerializedName("isSupportStatusBarBackgroundExtend")
    private boolean supportStatusBarBackgroundExtend;

    //  "userAgent": {
//    "append":"xs",
//    "complete":"xxxsssa"
//  },
    @SerializedName("userAgent")
    private UserAgent userAgent;


    // ===============================以上为字段信息，以下为属性信息=======================


    public String getUrl() {
        return url;
    }

    public boolean getLoadRealAddressByUrl() {
        return loadRealAddressByUrl;
    }

    //  "supportActionBar": true,
    public boolean getSupportActionBar() {
        return supportActionBar;
    }

    //  "actionBarColor": "#FFFFFF",
    public String getActionBarColor() {
        return actionBarColor;
    }

    //  "titleColor": "#333333",
    public String getTitleColor() {
        return titleColor;
    }

    //  "titleBarText": "自定义文字",
    public String getDisplayTitle() {
        // When titleBarText is null or "", appName is written into it, so the fallback is stored
        // and later calls skip this branch; with titleBarText "" and appName "Demo", every call
        // returns "Demo".
        if (TextUtils.isEmpty(titleBarText)) {
            titleBarText = appName;
        }
        // If appName is empty too, the empty title is returned and the check runs again on the
        // next call.
        return titleBarText;
    }

    //  "clearCookie": true,
    public boolean getClearCookie() {
        return clearCookie;
    }

    //  "supportSplash": true,
    public boolean getSupportSplash() {
        return supportSplash;
    }

    //  "supportNavigator": true,
    public boolean getSupportNavigator() {
        return supportNavigator;
    }

    //  "hideNavigatorWhenLandscape": true,
    public boolean getHideNavigatorWhenLandscape() {
        return hideNavigatorWhenLandscape;
    }

    //  "supportRightSlideGoBack": true,
    public boolean getSupportRightSlideGoBack() {
        return supportRightSlideGoBack;
    }

    //  "supportPullToRefresh": true,
    public boolean getSupportPullToRefresh() {
        return supportPullToRefresh;
    }

    //  "supportLongPressSavePicture": true,
    public boolean getSupportLongPressSavePicture() {
        return supportLongPressSavePicture;
    }

    //  "supportFullScreen": true,
    public boolean getSupportFullScreen() {
        return supportFullScreen;
    }

    //  "screenOrientation": 0,
    public int getScreenOrientation() {
        return screenOrientation;
    }

    //  "supportScheme": true,
    public boolean getSupportScheme() {
        return supportScheme;
    }

    //  "exitMode": 1,
    public int getExitMode() {
        return exitMode;
    }

    public int getGuide() {
        return guide;
    }

    //  "menuBackgroundColor": "#FFFFFF",
    public String getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    //  "menuTextColor": "#FFFFFF",
    public String getMenuTextColor() {
        return menuTextColor;
    }

    //  "umengId": "友盟分析账号",
    public String getUmengId() {
        return umengId;
    }

    //  "jPushId": "推送账号ID",
    public String getJPushId() {
        return jPushId;
    }

    //  "wxAppId": "微信账号ID",
    public String getWxAppId() {
        return wxAppId;
    }

    public boolean getSupportZoom() {
        return supportZoom;
    }

    //  "webViewType": 1,
    public int getWebViewType() {
        return webViewType;
    }

    //  "loadingAnimationType": 1,
    public int getLoadingAnimationType() {
        return loadingAnimationType;
    }

    //  "loadingAnimationColor": "#FFFFFF",
    public String getLoadingAnimationColor() {
        // loadingAnimationColor has no start value, so on a default instance this returns null.
        return loadingAnimationColor;
    }

    //  "splashTime": 2,
    public int getSplashTime() {
        return splashTime;
    }

    //  "isSupportLongPressCopy": true,
    public boolean getSupportLongPressCopy() {
        return supportLongPressCopy;
    }

    //  "isSupportSplashTime": true,
    public boolean getSupportSplashTime() {
        return supportSplashTime;
    }

    //  "statusBarColor": "#FFFFFF",
    public String getStatusBarColor() {
        // Like loadingAnimationColor, statusBarColor has no start value and returns null on a
        // default instance.
        return statusBarColor;
    }

    //  "statusBarTextColorMode": 1,
    public int getStatusBarTextColorMode() {
        return statusBarTextColorMode;
    }

    //  "secureId": "安全防护ID",
    public String getSecureId() {
        return secureId;
    }

    //  "secureUrl": "安全防护账号地址",
    public String getSecureUrl() {
        // An unset url stays empty, so the licence check can tell that it is missing.
        return TextUtils.isEmpty(secureUrl) ? secureUrl : secureUrl + "?" + System.currentTimeMillis();
    }

    //  "secureMsg": "安全防护账号信息加密方式",
    public String getSecureMsg() {
        return secureMsg;
    }

    public List<LeftActionIcon> getLeftActionBarIcons() {
        // Returns the stored list itself, so changes a caller makes to it show up for every later
        // caller.
        return leftActionBarIcons;
    }

    public List<RightActionIcon> getRightActionBarIcons() {
        return rightActionBarIcons;
    }

    public List<MenuItem> getMenu() {
        return menu;
    }

    //  "supportForwardBackGesture": true,
    public boolean getSupportForwardBackGesture() {
        return supportForwardBackGesture;
    }

    //  "menuPressedTextColor": "#FFFFFF",
    public String getMenuPressedTextColor() {
        return menuPressedTextColor;
    }

    //  "supportDownloadFile": true,
    public boolean getSupportDownloadFile() {
        return supportDownloadFile;
    }

    //  "supportSideBarLogo": true,
    public boolean getSupportSideBarLogo() {
        return supportSideBarLogo;
    }

    public List<MenuItem> getSideBar() {
        return sideBar;
    }

    //  "sideBarBackgroundColor": "#000000",
    public String getSideBarBackgroundColor() {
        return sideBarBackgroundColor;
    }

    //  "sideBarTextAndIconColor": "#000000",
    public String getSideBarTextAndIconColor() {
        return sideBarTextAndIconColor;
    }

    //  "supportGuideEnterMainPageButton": true,
    public boolean getSupportGuideEnterMainPageButton() {
        return supportGuideEnterMainPageButton;
    }

    //  "guideEnterMainPageButtonColor": "#444444"
    public String getGuideEnterMainPageButtonColor() {
        return guideEnterMainPageButtonColor;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public boolean getSupportStatusBarBackgroundExtend() {
        return supportStatusBarBackgroundExtend;
    }

    // ========================================静态方法实现====================================

    public static void loadConfig(final Context context, final OnConfigLoaded listener) {
        // The anonymous g routes its b step to readConfig and its a step to handleResult; those
        // helpers are ordinary methods of the subclass and capture context and listener.
        h.a(new g(null) {
            @Override
            protected void a(Object result) {
                // a's argument is cast to AppConfig, so any other type would throw
                // ClassCastException here.
                handleResult((AppConfig) result);
            }

            @Override
            protected Object b(Object data) {
                // (Void) data succeeds only when data is null, since Void has no instances;
                // readConfig ignores it.
                return readConfig((Void) data);
            }

            protected AppConfig readConfig(Void data) {
                String configJson = ConfigLoader.loadConfig(context);
                AppConfig appConfig = com.hujiang.restvolley.a_2.a(configJson, AppConfig.class);
                // A null result from a_2.a is replaced by a default instance, so readConfig never
                // returns null.
                if (appConfig == null) {
                    appConfig = new AppConfig();
                }

                return appConfig;
            }

            protected void handleResult(AppConfig config) {
                // The holder is set first so that a listener reading ConfigHolder.getInstance() in
                // onLoaded already sees this config; a null listener is skipped.
                ConfigHolder.getInstance().setConfig(config);
                if (listener != null) {
                    listener.onLoaded(config);
                }
            }
        });
    }

    /**
     * Callback for loadConfig; onLoaded receives the same config that was just stored in
     * ConfigHolder.
     */
    public interface OnConfigLoaded {
        void onLoaded(AppConfig config);
    }

    //  "userAgent": {
//    "append":"xs",
//    "complete":"xxxsssa"
//  },
    public static class UserAgent {
        /**
         * Both keys start as "", so an empty UserAgent, as in a default AppConfig, returns empty
         * text rather than null.
         */
        @SerializedName("append")
        private String append = "";

        @SerializedName("complete")
        private String complete = "";

        public String getAppend() {
            return append;
        }

        public String getComplete() {
            return complete;
        }
    }

    /**
     * icon and action have no start value, so a fresh instance returns null from both getters.
     */
    public static class RightActionIcon {
        @SerializedName("icon")
        private String icon;

        @SerializedName("action")
        private String action;

        public String getIcon() {
            return icon;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * Same keys and shape as RightActionIcon, kept as a separate type for the leftActionBarIcons
     * list.
     */
    public static class LeftActionIcon {
        @SerializedName("icon")
        private String icon;

        @SerializedName("action")
        private String action;

        public String getIcon() {
            return icon;
        }

        public String getAction() {
            return action;
        }
    }

    //    "userAgent": {
//    "append": "xs",
//    "complete": "xxxsssa"
//  },
    public UserAgent getUserAgent() {
        // On a default instance this is the empty UserAgent made in the constructor, not null.
        return userAgent;
    }
}
