package com.gardavex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.qmuiteam.qmui.widget.dialog.e;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
    }

    @Test
    public void bridgeLoadedSignalInjectsThePageScript() throws Exception {
        AppStart.signal(activity, "wvjbscheme://__BRIDGE_LOADED__");
        String asset = new Scanner(activity.getAssets().open("WebViewJavascriptBridge.js"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(asset.contains("window.WebViewJavascriptBridge = {"));
        assertEquals(asset, AppStart.shadowWeb(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void toastShowsItsTextAndClosesAfterOneAndAHalfSeconds() {
        AppStart.call(activity, "[{\"handlerName\":\"toast\",\"data\":{\"s\":\"你好\"}}]");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof e && dialog.isShowing());
        assertEquals("你好 | ", AppStart.dialogText(dialog));
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dataWithQuotesBackslashesAndNewlinesArrivesWhole() {
        AppStart.call(activity, "[{\"handlerName\":\"toast\",\"data\":{\"s\":\"say \\\"hi\\\"\\n\\\\o/\"}}]");
        assertEquals("say \"hi\"\n\\o/ | ", AppStart.dialogText(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void openViewsTheUrlAndAnEmptyUrlOpensNothing() {
        AppStart.call(activity, "[{\"handlerName\":\"open\",\"data\":{\"url\":\"https://example.org/a?b=1\"}}]");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a?b=1", view.getDataString());

        AppStart.call(activity, "[{\"handlerName\":\"openInBrowser\",\"data\":{\"url\":\"\"}}]");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
