package com.hujiang.restvolley;

/**
 * Stand-in for restvolley's task (restvolley is not served): b runs off the main thread with the
 * data given here, then a runs on the main thread with b's result. {@link h#a(g)} starts it.
 */
public abstract class g {

    final Object data;

    public g(Object data) {
        this.data = data;
    }

    protected abstract Object b(Object data);

    protected abstract void a(Object result);
}
