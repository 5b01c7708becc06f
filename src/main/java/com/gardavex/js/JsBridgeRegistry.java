/*
 * Connects JavaScript bridge call names to model classes: registerModules builds one shared
 * JsBridgeContext and a list of name-to-class bindings, then bindHandlers registers one
 * MessageHandler per binding through that context. On each call the handler passes the message
 * text and the bound class to a_2.a, then runs execute on the model it gets back, with the shared
 * context and the reply callback. Several names share one class. A call whose data is null is
 * dropped and gets no reply.
 */
package com.gardavex.js;

import android.content.Context;

import com.gardavex.js.model.BaseJSModel;
import com.gardavex.js.model.JSOpenModel;
import com.gardavex.js.model.JSScanModel;
import com.gardavex.js.model.JSSetOptionsModel;
import com.gardavex.js.model.JSShareModel;
import com.gardavex.js.model.JSToastModel;
import com.gardavex.js.model.JSUnsupportedModel;
import com.gardavex.view.JsBridgeView;

import java.util.ArrayList;
import java.util.List;

import jsbridge.MessageHandler;
import jsbridge.ResponseCallback;

/**
 * jsbridge注册
 */
public class JsBridgeRegistry {

    public static void registerModules(Context context, JsBridgeView view) {
        JsBridgeContext bridgeContext = new JsBridgeContext(context, view);
        List<JsModelBinding> bindings = new ArrayList<>();

        // 每个接口名对应解析其参数的模型类
        bindings.add(new JsModelBinding("share", JSShareModel.class));
        bindings.add(new JsModelBinding("toast", JSToastModel.class));
        bindings.add(new JsModelBinding("scan", JSScanModel.class));

        // open and openInBrowser both bind to JSOpenModel, so the two names are handled the same
        // way.
        bindings.add(new JsModelBinding("setOptions", JSSetOptionsModel.class));
        bindings.add(new JsModelBinding("open", JSOpenModel.class));
        bindings.add(new JsModelBinding("openInBrowser", JSOpenModel.class));

        // No model here carries out these actions: they parse into JSUnsupportedModel, which does
        // nothing with what they send.
        bindings.add(new JsModelBinding("action", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("onMenuAction", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("uiNavigation", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("uiShare", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("uiActions", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("uiRefresh", JSUnsupportedModel.class));

        bindings.add(new JsModelBinding("setClipboardText", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("getClipboardText", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("contactOne", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("pay", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("wxPay", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("aliPay", JSUnsupportedModel.class));
        bindings.add(new JsModelBinding("onMenuShareTimeline", JSUnsupportedModel.class));

        bindHandlers(bridgeContext, bindings);
    }

    private static void bindHandlers(final JsBridgeContext bridgeContext, final List<JsModelBinding> bindings) {
        // Nothing is registered for a null context or a null or empty list; registerModules always
        // passes a non-null context and a filled list.
        if (bridgeContext == null || bindings == null || bindings.size() == 0) {
            return;
        }

        for (int index = 0; index < bindings.size(); index++) {
            // Each pass captures its own final binding, so every handler keeps the model class of
            // the name it was registered under.
            final JsModelBinding binding = bindings.get(index);
            bridgeContext.registerHandler(binding.getName(), new MessageHandler() {
                @Override
                public void handle(Object data, ResponseCallback jsCallback) {
                    if (data != null) {
                        // The model is passed to its own execute as the model argument, which is
                        // why models cast that argument to their own type.
                        BaseJSModel model = com.hujiang.restvolley.a_2.a(data.toString(), binding.getModelClass());
                        model.execute(bridgeContext, model, jsCallback);
                    }
                }
            });
        }
    }

}
