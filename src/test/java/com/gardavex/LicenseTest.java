package com.gardavex;

import android.app.Activity;
import android.app.Dialog;

import com.gardavex.util.LicenseChecker;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The licence server's refusing answers, from a server on the loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    private HttpServer server;

    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        AppStart.useConfig(null);
    }

    private void checkAgainst(int code, String answer) throws Exception {
        server = AppStart.serve(code, answer.getBytes("UTF-8"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.useConfig("{\"secureId\":\"id\",\"secureMsg\":\"请联系管理员\",\"secureUrl\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/status\"}");
        LicenseChecker.checkLicense(activity);
    }

    private static final Callable<Boolean> DIALOG_SHOWN = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return ShadowDialog.getLatestDialog() != null;
        }
    };

    @Test
    public void aSecureIdWithoutAUrlIsRefusedAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppStart.useConfig("{\"secureId\":\"id\"}");
        LicenseChecker.checkLicense(activity);
        assertEquals("对不起 | 应用已过期！ | Ok | ", AppStart.dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void statusOneShowsTheSecureMessage() throws Exception {
        checkAgainst(200, "{\"status\":1}");
        AppStart.idleUntil(DIALOG_SHOWN);
        assertEquals("对不起 | 请联系管理员 | Ok | ", AppStart.dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void statusZeroWithAPastDateIsExpired() throws Exception {
        checkAgainst(200, "{\"status\":0,\"date\":\"2020-01-01\"}");
        AppStart.idleUntil(DIALOG_SHOWN);
        assertEquals("对不起 | 应用已过期 | Ok | ", AppStart.dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void statusMinusOneThrows() throws Exception {
        checkAgainst(200, "{\"status\":-1}");
        try {
            AppStart.idleUntil(DIALOG_SHOWN);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("发生异常，App不可用.", e.getMessage());
        }
    }

    @Test
    public void aFailedRequestIsOnlyLogged() throws Exception {
        checkAgainst(500, "");
        AppStart.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowLog.getLogsForTag("rkk").isEmpty();
            }
        });
        assertNull(ShadowDialog.getLatestDialog());
    }
}
