package com.hujiang.restvolley;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for restvolley's task runner (restvolley is not served).
 */
public class h {

    public static void a(final g task) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = task.b(task.data);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        task.a(result);
                    }
                });
            }
        }).start();
    }
}
