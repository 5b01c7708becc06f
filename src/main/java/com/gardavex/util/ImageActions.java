package com.gardavex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gardavex.MainApplication;
import com.gardavex.XSTJINNCIE.R;
import com.google.zxing.Result;

import java.io.File;

public class ImageActions {

    /**
     * Choice 0 saves the image to the gallery; choice 1 saves it first and then scans the saved
     * file for a QR code.
     */
    public static void showImageMenu(final Activity activity, final String path, final ResultCallback callback) {
        final String[] items = {"保存图片到本地", "识别二维码"};
        new AlertDialog.Builder(activity)
                .setTitle("请选择相应操作")
                .setIcon(R.drawable.icon)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.getInstance().show(items[which]);
                        switch (which) {
                            case 0:
                                saveImage(path, activity);
                                break;
                            case 1:
                                decodeQrCode(path, callback);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Decoding needs a local file, so even http or base64 input is saved before QrCodeDecoder
     * runs. An undecodable image yields "" instead of an error.
     */
    private static void decodeQrCode(String path, final ResultCallback callback) {
        ImageSaver.saveImage(path, new ImageSaver.ImageCallback() {


            @Override
            public void onSuccess(String savedPath) {
                Result result = QrCodeDecoder.decode(savedPath);
                if (callback != null) {
                    callback.onResult(result == null ? "" : result.getText());
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Failures are reported only by toast with the ImageSaver code; callback is not
                // called.
                ToastUtil.getInstance().show("识别失败(" + code + ")");
            }
        });
    }


    private static void saveImage(String path, final Activity activity) {
        ImageSaver.saveImage(path, new ImageSaver.ImageCallback() {

            @Override
            public void onSuccess(final String savePath) {
                // The gallery insert and both scan broadcasts are each guarded on their own, so a
                // failure in one does not stop the others or the final toast.
                if (!TextUtils.isEmpty(savePath)) {
                    // The filename is the last "/" segment of the path, e.g. "1700000000000.jpg".
                    String[] parts = savePath.split("/");
                    String filename = parts[parts.length - 1];

                    try {
                        MediaStore.Images.Media.insertImage(MainApplication.getInstance().
                                        getApplicationContext().getContentResolver(),
                                savePath, filename, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MainApplication.getInstance().getApplicationContext().
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.parse("file://" + savePath)));
                        MainApplication.getInstance().getApplicationContext().
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(savePath))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The toast is posted to the UI thread because ImageSaver's callback thread is not
                // guaranteed here.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance().show("下载完成，保存路径：" + savePath);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.getInstance().show("下载失败(" + code + ")");
            }
        });

    }

    public interface ResultCallback {
        void onResult(String text);
    }
}
