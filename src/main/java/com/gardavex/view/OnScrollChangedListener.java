/*
 * Callback receiving horizontal and vertical scroll deltas since the previous scroll position.
 */
package com.gardavex.view;

public interface OnScrollChangedListener {
    void onScrolled(int dx, int dy);
}
