package com.gardavex.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.gardavex.MainApplication;
import com.gardavex.XSTJINNCIE.R;

public class ToastUtil {

    /**
     * One Toast is reused, so a new message replaces the text shown rather than queueing a new
     * toast.
     */
    private Toast toast;

    private static ToastUtil instance;

    private ToastUtil() {
        // It is built on the application context, so it can outlive any Activity.
        toast = Toast.makeText(MainApplication.getInstance(), "", Toast.LENGTH_SHORT);
    }

    /**
     * Lazy singleton. Synchronization keeps two threads from creating two Toast instances.
     */
    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void show(String text) {
        try {
            toast.setText(text);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The dialog cancels itself after 1500 ms. new Handler() binds to the calling thread's Looper,
     * so this must be called from a Looper thread such as the UI thread; otherwise the error is
     * only printed.
     */
    public static void showMessageDialog(Context context, int type, String msg) {
        try {
            final com.qmuiteam.qmui.widget.dialog.e dialog = new com.qmuiteam.qmui.widget.dialog.e.a_2(context)
                    .a(msg)
                    .a(type)
                    .a();
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.cancel();
                }
            }, 1500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses type 2 for the message dialog.
     */
    public static void showMessage(Context context, String msg) {
        showMessageDialog(context, 2, msg);
    }


    public static void showAlert(Context context, String title, String msg) {
        new com.qmuiteam.qmui.widget.dialog.b.a_2(context)
                .a(title)
                .a((CharSequence) msg)
                .a(0, "OK", 1, new com.qmuiteam.qmui.widget.dialog.c.a_2() {
                    @Override
                    public void a(com.qmuiteam.qmui.widget.dialog.b dialog, int index) {
                        dialog.dismiss();
                    }
                }).a(R.style.QMUI_Dialog).show();
    }
}
