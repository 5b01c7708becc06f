package com.bilibili.socialize.share.core;

/**
 * Stand-in for the share SDK's listener (the SDK is not served): told how a share went.
 */
public interface ShareListener {

    void onSuccess();

    void onError(String message);
}
