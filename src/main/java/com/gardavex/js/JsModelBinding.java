package com.gardavex.js;

import com.gardavex.js.model.BaseJSModel;

/**
 * Binds a handler name the page calls to the model class its data is parsed into.
 */
public class JsModelBinding {

    private final String name;
    private final Class<? extends BaseJSModel> modelClass;

    public JsModelBinding(String name, Class<? extends BaseJSModel> modelClass) {
        this.name = name;
        this.modelClass = modelClass;
    }

    public String getName() {
        return name;
    }

    public Class<? extends BaseJSModel> getModelClass() {
        return modelClass;
    }
}
