package com.hujiang.restvolley.webapi;

import java.util.Map;

/**
 * Stand-in for restvolley's web API callback (restvolley is not served). b is called for a 2xx
 * answer, a otherwise; both on the main thread.
 */
public abstract class a_2<T> {

    public abstract void b(int status, T data, Map<String, String> headers, boolean notModified, long networkTimeMs, String message);

    public abstract void a(int status, T data, Map<String, String> headers, boolean notModified, long networkTimeMs, String message);
}
