package com.gardavex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

public class QrCodeDecoder {

    /**
     * Returns null when the file cannot be decoded or no QR code is found; decode exceptions are
     * printed, not rethrown.
     */
    public static Result decode(String path) {
        Result result = null;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 定义编码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options); // 先只读取图片尺寸
        // The sample size is taken from the height alone, so large images come out around 400 px
        // tall. For example, 1700/400 = 4. Heights under 400 give 0, which is why it is clamped to
        // 1.
        options.inSampleSize = options.outHeight / 400; // 按高度计算采样率
        if (options.inSampleSize <= 0) {
            options.inSampleSize = 1; // 防止其值小于或等于0
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();
            try {
                result = reader.decode(binaryBitmap, hints); // 进行图片的解码工作
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static class BitmapLuminanceSource extends LuminanceSource {

        private byte[] luminances;

        protected BitmapLuminanceSource(Bitmap bitmap) {
            super(bitmap.getWidth(), bitmap.getHeight());
            // Both arrays are width*height; getPixels fills pixels row by row with stride equal to
            // width.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            luminances = new byte[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
            for (int i = 0; i < pixels.length; i++) {
                // Each pixel becomes its luminance, (red + 2 * green + blue) / 4.
                int red = (pixels[i] >> 16) & 0xff;
                int green = (pixels[i] >> 8) & 0xff;
                int blue = pixels[i] & 0xff;
                luminances[i] = (byte) ((red + 2 * green + blue) / 4);
            }
        }

        @Override
        public byte[] getMatrix() {
            return luminances;
        }

        @Override
        public byte[] getRow(int y, byte[] row) {
            // Copies one full row starting at y*width. The caller must pass a row array at least
            // width long.
            System.arraycopy(luminances, y * getWidth(), row, 0, getWidth());
            return row;
        }
    }
}
