package jsbridge;

/**
 * One message of the bridge protocol, in either direction; a field the message lacks stays null.
 */
public class BridgeMessage {
    public String callbackId;
    public Object data;
    public String handlerName;
    public String responseId;
    public Object responseData;
}
