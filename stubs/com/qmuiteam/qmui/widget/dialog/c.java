package com.qmuiteam.qmui.widget.dialog;

/**
 * Stand-in for QMUI's dialog action (QMUI needs Google's androidx, which is not served).
 */
public class c {

    /**
     * Called when the action's button is pressed.
     */
    public interface a_2 {
        void a(b dialog, int index);
    }
}
