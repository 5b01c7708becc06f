package com.gardavex.util;

/**
 * Stand-in: decodes nothing. The code hides the form of an encoded config from a reader, so no
 * decoder is written here; the shipped config is plain JSON and never reaches this class.
 */
public class ConfigDecoder {

    /**
     * Returns "", which leaves the app on its default config.
     */
    public static String decode(String encoded) {
        return "";
    }
}
