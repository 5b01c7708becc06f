package com.gardavex.view;

public interface OnScrollChangedListener {
    void onScrolled(int i, int i2);
}
