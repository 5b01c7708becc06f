package com.gardavex;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;

import com.gardavex.activity.MainActivity;
import com.gardavex.model.AppConfig;
import com.gardavex.util.AppUrlBuilder;
import com.gardavex.util.SideBarUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push receiver, the user agent, the config load and the side bar layout.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    @After
    public void restoreConfig() throws Exception {
        AppStart.useConfig(null);
    }

    @Test
    public void openedNotificationStartsMainActivityButNotWithoutExtras() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void userAgentGetsTheSuffixOnceThenAppendOrComplete() throws Exception {
        AppStart.useConfig("{}");
        assertEquals("/DCLOUD-APP/2/1/", AppUrlBuilder.buildUserAgent(null));
        assertEquals("UA/DCLOUD-APP/2/1/", AppUrlBuilder.buildUserAgent("UA/DCLOUD-APP/2/1/"));

        AppStart.useConfig("{\"userAgent\":{\"append\":\"shell\",\"complete\":\"Full\"}}");
        assertEquals("UA/DCLOUD-APP/2/1//shell", AppUrlBuilder.buildUserAgent("UA"));

        AppStart.useConfig("{\"userAgent\":{\"complete\":\"Full\"}}");
        assertEquals("Full/DCLOUD-APP/2/1/", AppUrlBuilder.buildUserAgent("UA"));

        AppStart.useConfig("{\"userAgent\":{\"complete\":\"Full/DCLOUD-APP/2/1/ X\"}}");
        assertEquals("Full/DCLOUD-APP/2/1/ X", AppUrlBuilder.buildUserAgent("UA"));
    }

    @Test
    public void unparsableConfigGivesTheDefaults() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ContextWrapper context = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new ByteArrayInputStream("{\"name\": ".getBytes());
                    }
                };
            }
        };
        final AppConfig[] loaded = new AppConfig[1];
        AppConfig.loadConfig(context, new AppConfig.OnConfigLoaded() {
            @Override
            public void onLoaded(AppConfig config) {
                loaded[0] = config;
            }
        });
        AppStart.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded[0] != null;
            }
        });
        assertEquals("", loaded[0].getUrl());
        assertEquals("#3F51B5", loaded[0].getMenuBackgroundColor());
        assertNotNull(loaded[0].getUserAgent());
    }

    @Test
    public void layoutTypeIsFiveOnlyForARightSideBarIcon() {
        Gson gson = new Gson();
        assertEquals(3, SideBarUtil.getLayoutType(gson.fromJson("{}", AppConfig.class)));
        assertEquals(5, SideBarUtil.getLayoutType(gson.fromJson(
                "{\"rightActionBarIcons\":[{\"action\":\"@back\"},{\"action\":\"@sideBar\"}]}", AppConfig.class)));
        assertEquals(3, SideBarUtil.getLayoutType(gson.fromJson(
                "{\"rightActionBarIcons\":[{\"action\":\"@sideBar\"}],\"leftActionBarIcons\":[{\"action\":\"@sideBar\"}]}", AppConfig.class)));
    }
}
