package com.gardavex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an http(s) image or decodes a data-URL style base64 image, saves it as a JPEG under
 * DCIM/Camera and reports the saved path or a negative code through ImageCallback.
 */
public class ImageSaver {

    public interface ImageCallback {
        void onSuccess(String path);

        void onError(int code, String message);
    }

    /**
     * The work runs through the restvolley task: b() does the download off the caller's path and
     * a() receives its return value, so download() must return a SaveResult or null.
     */
    public static void saveImage(final String url, final ImageCallback callback) {
        com.hujiang.restvolley.h.a(new com.hujiang.restvolley.g(url) {

            @Override
            protected Object b(Object o) {
                return download((String) o);
            }

            @Override
            protected void a(Object obj) {
                handleResult((SaveResult) obj);
            }

            // A null result maps to -8. Any nonzero code goes to onError with a fixed message, and
            // SaveResult.message is never passed on.
            protected void handleResult(SaveResult result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(result.getPath());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(result.getCode(), "下载失败");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(-8, "下载失败");
                    }
                }
            }

            // Any url starting with "http" is fetched over the network; everything else is treated
            // as "prefix,base64data". Codes: -3 no stream, -4 file not found, -5 IO error, -6
            // other download error, -7 file missing after write, -9 base64 or bitmap decode error,
            // -1 undecodable image, -2 no comma or other error.
            protected SaveResult download(String url) {

                if (url.startsWith("http")) {
                    String path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM).getAbsolutePath();
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Joining the DCIM path with separator and "/Camera/" gives a doubled slash
                    // such as ".../DCIM//Camera/"; File normalises it.
                    path = path + File.separator + "/Camera/";
                    dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Files are named by millisecond timestamp, so two saves in the same
                    // millisecond target the same file; the existing one is deleted first.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File file = new File(dir.getPath() + File.separator + fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    InputStream in = null;
                    OutputStream os = null;
                    try {
                        in = new URL(url).openStream();
                        if (in == null) {
                            return new SaveResult(-3, "no stream", "");
                        }
                        os = new FileOutputStream(file);
                        byte[] bytes = new byte[1024];
                        int read = 0;
                        while ((read = in.read(bytes)) != -1) {
                            os.write(bytes, 0, read);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return new SaveResult(-4, e.getMessage(), "");
                    } catch (IOException e) {
                        e.printStackTrace();
                        return new SaveResult(-5, e.getMessage(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return new SaveResult(-6, e.getMessage(), "");
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                    // getPath() is never empty here, so in practice this check only tests that the
                    // file exists.
                    if (TextUtils.isEmpty(file.getPath()) || !new File(file.getPath()).exists()) {
                        return new SaveResult(-7, "file not exist", "");
                    }
                    String savePath = file.getPath();
                    return new SaveResult(0, "success", savePath);
                } else {
                    try {
                        // Only the part after the first comma is decoded; an input without a comma
                        // throws and ends up as -2.
                        String base64 = url.split(",")[1];
                        Bitmap bitmap = null;
                        try {
                            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return new SaveResult(-9, e.getMessage(), "");
                        }
                        if (bitmap != null) {
                            // saveBitmap returns a path even if writing failed, so the file is
                            // checked as the download's is.
                            String result = saveBitmap(bitmap);
                            if (!new File(result).exists()) {
                                return new SaveResult(-7, "file not exist", "");
                            }
                            return new SaveResult(0, "success", result);
                        } else {
                            return new SaveResult(-1, "bitmap is null", "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return new SaveResult(-2, e.getMessage(), "");
                    }
                }
            }

        });
    }

    /**
     * Writes the bitmap as JPEG at quality 100 under DCIM/Camera and returns the intended path.
     * Errors are only printed, never reported.
     */
    public static String saveBitmap(Bitmap bitmap) {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        path = path + File.separator + "/Camera/";
        dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(dir.getPath() + File.separator + fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // fos is still null if the FileOutputStream constructor threw; the resulting NPE
                // is swallowed by the empty catch.
                fos.close();
            } catch (Exception e) {
            }
        }
        return file.getPath();
    }

    public static class SaveResult {

        int code;

        String message;

        String path;

        public int getCode() {
            return code;
        }

        public String getPath() {
            return path;
        }

        public SaveResult(int code, String message, String path) {
            this.code = code;
            this.message = message;
            this.path = path;
        }
    }
}
