package com.gardavex.util;

import android.content.Context;
import android.text.TextUtils;

import com.gardavex.XSTJINNCIE.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfigLoader {

    public static String loadConfig(Context context) {
        Logger.log("load content");
        String content = "";
        try {
            // Reads res/raw/config line by line. Line breaks are dropped, so the lines are joined
            // without separators.
            InputStream inputStream = context.getResources().openRawResource(R.raw.config);
            try {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    content += line;
                }
                reader.close();
                inputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(content)) {
                content = content.trim();
            }
            // Content starting with "{" is taken as plain JSON. Anything else has every fourth
            // character removed and is passed to ConfigDecoder. Any failure leaves whatever
            // content held at that point, possibly "".
            if (!TextUtils.isEmpty(content) && !content.startsWith("{")) {
                // drop every fourth character before decoding
                String kept = "";
                for (int i = 0; i < content.length(); i++) {
                    // With i from 0, (i+1)%4 is 0 at i = 3, 7, 11…, so those characters are
                    // skipped.
                    if ((i + 1) % 4 > 0) {
                        kept += content.charAt(i);
                    }
                }
                content = ConfigDecoder.decode(kept);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
