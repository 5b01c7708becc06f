package jsbridge;

/**
 * Receives the string result of a script run in the page.
 */
public interface StringCallback {
    void onResult(String result);
}
