package com.gardavex.util;

import android.text.TextUtils;

import com.gardavex.model.AppConfig;

public class SideBarUtil {

    public static int getLayoutType(AppConfig appConfig) {
        int type = 3;
        if (appConfig != null) {
            if (appConfig.getRightActionBarIcons() != null && appConfig.getRightActionBarIcons().size() > 0) {
                type = 3;
                for (int i = 0; i < appConfig.getRightActionBarIcons().size(); i++) {
                    if (TextUtils.equals(appConfig.getRightActionBarIcons().get(i).getAction(), "@sideBar")) {
                        type = 5;
                    }
                }
            }
            if (appConfig.getLeftActionBarIcons() != null && appConfig.getLeftActionBarIcons().size() > 0) {
                for (int i = 0; i < appConfig.getLeftActionBarIcons().size(); i++) {
                    if (TextUtils.equals(appConfig.getLeftActionBarIcons().get(i).getAction(), "@sideBar")) {
                        type = 3;
                    }
                }
            }
        }
        return type;
    }
}
