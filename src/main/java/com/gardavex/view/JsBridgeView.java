/*
 * Web view contract: register bridge handlers by name, read title and URL.
 */
package com.gardavex.view;

import jsbridge.MessageHandler;

public interface JsBridgeView {
    void registerHandler(String handlerName, MessageHandler handler);

    String getTitle();

    String getUrl();
}
