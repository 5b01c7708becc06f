package com.gardavex.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.gardavex.MainApplication;
import com.gardavex.model.AppConfig;
import com.gardavex.model.StatusItem;

import java.text.SimpleDateFormat;
import java.util.Map;

public class LicenseChecker {

    /**
     * With no secure id or url, the expired dialog is shown right away. Otherwise the remote
     * StatusItem decides. If the app config is null, nothing happens.
     */
    public static void checkLicense(final Context context) {
        final AppConfig appConfig = MainApplication.getConfig();
        if (appConfig != null) {
            if (!TextUtils.isEmpty(appConfig.getSecureId()) && !TextUtils.isEmpty(appConfig.getSecureUrl())) {
                ((com.hujiang.restvolley.webapi.a.a_2) new com.hujiang.restvolley.webapi.a.a_2(context)
                        .a(appConfig.getSecureUrl()))
                        .a(StatusItem.class, new com.hujiang.restvolley.webapi.a_2<StatusItem>() {

                    @Override
                    public void b(int i, StatusItem status, Map<String, String> map, boolean b, long l, String s) {
                        if (status != null) {
                            // If the date is missing or unparsable, time stays 0, so status 0 then
                            // always counts as expired.
                            long time = 0;
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                if (sdf != null) {
                                    if (status.getDate() != null) {
                                        time = sdf.parse(status.getDate()).getTime();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Status -1 throws from inside the response callback. Status 1 shows
                            // the configured message, and status 0 is expired once the current
                            // time passes midnight of the given date, in the local zone.
                            if (status.getStatus() == -1) {
                                throw new IllegalStateException("发生异常，App不可用.");
                            } else if (status.getStatus() == 1) {
                                showExpiredDialog(context, appConfig.getSecureMsg());
                            } else if (status.getStatus() == 0) {
                                long current = System.currentTimeMillis();
                                if (current > time) {
                                    showExpiredDialog(context, "应用已过期");
                                }
                            }
                        }
                    }

                    // Request failures are only logged and the app keeps running.
                    @Override
                    public void a(int i, StatusItem status, Map<String, String> map, boolean b, long l, String s) {
                        Log.e("rkk", "onFail: " + s);
                    }
                });
            } else {
                showExpiredDialog(context, appConfig.getSecureMsg());
            }
        }
    }

    /**
     * Shows a non-cancelable alert only on a live Activity; confirming finishes that Activity.
     * Other Contexts get no dialog.
     */
    private static void showExpiredDialog(final Context context, String secureMsg) {

        if (context != null && context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                try {
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                    dialog.setCancelable(false);
                    // An empty secureMsg falls back to the default expired text.
                    dialog.setTitleText("对不起").setContentText(TextUtils.isEmpty(secureMsg) ? "应用已过期！" : secureMsg).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            ((Activity) context).finish();
                        }
                    }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
