package com.gardavex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * scan, and the answer to a call with a callbackId, through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        activity = AppStart.launch();
        AppStart.signal(activity, "wvjbscheme://__BRIDGE_LOADED__");
    }

    /**
     * The page calls scan, and the camera hands back the picture.
     */
    private String scan(String callbackId, Bitmap picture) {
        AppStart.call(activity, "[{\"handlerName\":\"scan\",\"data\":{},\"callbackId\":\"" + callbackId + "\"}]");
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        ShadowLooper.idleMainLooper();
        return AppStart.shadowWeb(activity).getLastEvaluatedJavascript();
    }

    @Test
    public void scanAnswersTheQrTextWithTheJsonEscaped() throws Exception {
        assertEquals("WebViewJavascriptBridge._handleMessageFromJava('{\\\"responseId\\\":\\\"cb_1\\\",\\\"responseData\\\":\\\"it\\'s \\\\\\\"ok\\\\\\\"\\\"}');",
                scan("cb_1", AppStart.qrBitmap("it's \"ok\"")));
    }

    @Test
    public void scanAnswersEmptyForAPictureWithoutACode() {
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertEquals("WebViewJavascriptBridge._handleMessageFromJava('{\\\"responseId\\\":\\\"cb_2\\\",\\\"responseData\\\":\\\"\\\"}');",
                scan("cb_2", blank));
    }
}
