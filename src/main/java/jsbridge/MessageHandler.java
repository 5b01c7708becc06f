package jsbridge;

/**
 * Handles a call the page makes by handler name; jsCallback is null when the page wants no answer.
 */
public interface MessageHandler {
    void handle(Object data, ResponseCallback jsCallback);
}
