package com.gardavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.gardavex.MainApplication;
import com.gardavex.js.JsBridgeRegistry;
import com.gardavex.model.AppConfig;
import com.gardavex.util.ImageActions;
import com.gardavex.util.ImageSaver;
import com.gardavex.util.LicenseChecker;
import com.gardavex.util.QrCodeDecoder;
import com.gardavex.util.ToastUtil;
import com.gardavex.view.X5WebView;
import com.google.zxing.Result;
import com.tencent.smtt.sdk.WebView;

import jsbridge.ResponseCallback;

/**
 * 主页面: shows the configured site in the X5 web view, with the page bridge, the licence check and
 * the long-press image menu.
 */
public class MainActivity extends Activity {

    private static final int REQUEST_SCAN = 1;

    private X5WebView webView;

    /**
     * The page call waiting for the camera picture to be read.
     */
    private ResponseCallback scanCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig config = MainApplication.getConfig();
        webView = new X5WebView(this);
        setContentView(webView);
        setTitle(config.getDisplayTitle());
        JsBridgeRegistry.registerModules(this, webView);
        if (config.getSupportLongPressSavePicture()) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return showImageMenu();
                }
            });
        }
        webView.loadUrl(config.getUrl());
        LicenseChecker.checkLicense(this);
    }

    /**
     * Opens the image menu when the long press is on a picture; its QR text is shown in an alert.
     */
    private boolean showImageMenu() {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false;
        }
        ImageActions.showImageMenu(this, result.getExtra(), new ImageActions.ResultCallback() {
            @Override
            public void onResult(String text) {
                ToastUtil.showAlert(MainActivity.this, "识别结果", text);
            }
        });
        return true;
    }

    /**
     * Takes a picture with the camera; its QR text, or "" without one, answers jsCallback.
     */
    public void scanQrCode(ResponseCallback jsCallback) {
        scanCallback = jsCallback;
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN || scanCallback == null) {
            return;
        }
        String text = "";
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                Result result = QrCodeDecoder.decode(ImageSaver.saveBitmap(bitmap));
                text = result == null ? "" : result.getText();
            }
        }
        scanCallback.onResponse(text);
        scanCallback = null;
    }
}
