package com.gardavex;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.gardavex.util.ImageSaver;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The long-press image menu, and ImageSaver's download and error codes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String dataUrl(byte[] bytes) {
        return "data:image/png;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Long-presses a picture in the page and picks the menu item.
     */
    private static void pickFromImageMenu(Bitmap picture, int item) throws Exception {
        Activity activity = AppStart.launch();
        WebView.HitTestResult hit = new WebView.HitTestResult();
        hit.setType(WebView.HitTestResult.IMAGE_TYPE);
        hit.setExtra(dataUrl(png(picture)));
        AppStart.shadowWeb(activity).setHitTestResult(hit);
        View page = AppStart.webView(activity).getView();
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(item);
    }

    @Test
    public void menuItemZeroSavesThePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        pickFromImageMenu(picture, 0);
        final String prefix = "下载完成，保存路径：";
        AppStart.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().startsWith(prefix);
            }
        });
        String path = ShadowToast.getTextOfLatestToast().substring(prefix.length());
        assertTrue(path.contains("/DCIM/Camera/"));
        assertEquals(20, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void menuItemOneShowsTheQrText() throws Exception {
        pickFromImageMenu(AppStart.qrBitmap("https://example.org/qr"), 1);
        AppStart.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() instanceof com.qmuiteam.qmui.widget.dialog.b;
            }
        });
        assertEquals("识别结果 | https://example.org/qr | OK | ", AppStart.dialogText(ShadowAlertDialog.getLatestAlertDialog()));
    }

    private static class Outcome implements ImageSaver.ImageCallback {
        volatile String path;
        volatile Integer code;

        @Override
        public void onSuccess(String path) {
            this.path = path;
            code = 0;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
        }
    }

    private static Outcome save(String url) throws Exception {
        final Outcome outcome = new Outcome();
        ImageSaver.saveImage(url, outcome);
        AppStart.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return outcome.code != null;
            }
        });
        return outcome;
    }

    @Test
    public void imageSaverDownloadsAndReportsBadPictures() throws Exception {
        byte[] bytes = png(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
        HttpServer server = AppStart.serve(200, bytes);
        try {
            Outcome downloaded = save("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png");
            assertNotNull(downloaded.path);
            assertEquals(bytes.length, new File(downloaded.path).length());
        } finally {
            server.stop(0);
        }
        assertEquals(-2, (int) save("no comma here").code);
        assertEquals(-1, (int) save(dataUrl("no picture".getBytes("UTF-8"))).code);
    }
}
