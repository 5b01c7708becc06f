package com.gardavex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
    }

    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void shareOpensTheShareSheetWithThePageTextOrTheConfigs() {
        AppStart.call(activity, "[{\"handlerName\":\"share\",\"data\":{\"title\":\"标题\",\"text\":\"看看\",\"url\":\"https://example.org/p\"}}]");
        Intent send = sharedIntent();
        assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("看看 https://example.org/p", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        AppStart.call(activity, "[{\"handlerName\":\"share\",\"data\":{\"title\":\"标题\"}}]");
        assertEquals("分享文字 https://www.example.com/", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void callsThatNoModelCarriesOutOpenNoCamera() {
        AppStart.call(activity, "[{\"handlerName\":\"pay\",\"data\":{},\"callbackId\":\"cb_1\"},{\"handlerName\":\"setClipboardText\",\"data\":{}}]");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setOptionsChangesWhatItSendsAndNothingElse() {
        AppStart.call(activity, "[{\"handlerName\":\"setOptions\",\"data\":{}}]");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertTrue(activity.getActionBar().isShowing());

        AppStart.call(activity, "[{\"handlerName\":\"setOptions\",\"data\":{\"screenOrientation\":0,\"showTitle\":false}}]");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.getActionBar().isShowing());
    }
}
