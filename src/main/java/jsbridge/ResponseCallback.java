package jsbridge;

/**
 * Sends an answer back to the page call it was made for.
 */
public interface ResponseCallback {
    void onResponse(Object data);
}
