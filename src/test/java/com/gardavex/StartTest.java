package com.gardavex;

import android.app.Activity;
import android.app.Dialog;

import com.gardavex.activity.ConfigHolder;
import com.gardavex.activity.MainActivity;
import com.gardavex.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheConfiguredSiteBehindTheLicenceDialog() throws Exception {
        Activity activity = AppStart.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals("加达维", MainApplication.getConfig().getDisplayTitle());
        assertEquals("https://www.example.com/", MainApplication.getConfig().getUrl());
        assertTrue(activity instanceof MainActivity);
        assertEquals("加达维", activity.getTitle().toString());
        assertEquals("https://www.example.com/", AppStart.shadowWeb(activity).getLastLoadedUrl());
        assertTrue(AppStart.webView(activity).getSettings().getUserAgentString().endsWith("/DCLOUD-APP/2/1/"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        assertEquals("对不起 | 应用已过期！ | Ok | ", AppStart.dialogText(dialog));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startStoresTheConfigAndInstallsSharing() throws Exception {
        ConfigHolder.getInstance().setConfig(null);
        com.bilibili.socialize.share.core.a_2.a().a(null);
        AppStart.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfigHolder.getInstance().getConfig() != null;
            }
        });
        AppConfig config = ConfigHolder.getInstance().getConfig();
        assertSame(config, MainApplication.getConfig());
        assertEquals("https://www.example.com/", config.getUrl());
        assertEquals("wx-app-id", com.bilibili.socialize.share.core.a_2.a().getConfig().getWxAppId());
    }
}
