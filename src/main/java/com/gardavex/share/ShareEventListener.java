package com.gardavex.share;

import android.content.Context;

import com.bilibili.socialize.share.core.ShareListener;
import com.gardavex.util.ToastUtil;

/**
 * Tells the user how a share went.
 */
public class ShareEventListener implements ShareListener {

    /**
     * The toasts go through ToastUtil, which already holds the application context.
     */
    public ShareEventListener(Context context) {
    }

    @Override
    public void onSuccess() {
        ToastUtil.getInstance().show("分享成功");
    }

    @Override
    public void onError(String message) {
        ToastUtil.getInstance().show("分享失败：" + message);
    }
}
