package com.gardavex.activity;

import com.gardavex.model.AppConfig;

/**
 * Holds the config that AppConfig.loadConfig loaded, for the screens to read.
 */
public class ConfigHolder {

    private static final ConfigHolder instance = new ConfigHolder();

    private volatile AppConfig config;

    public static ConfigHolder getInstance() {
        return instance;
    }

    public AppConfig getConfig() {
        return config;
    }

    public void setConfig(AppConfig config) {
        this.config = config;
    }
}
