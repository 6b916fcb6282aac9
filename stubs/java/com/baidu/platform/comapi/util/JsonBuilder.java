// Stand-in for the map SDK's JsonBuilder (the vendor SDK is not available): writes JSON text step by step (objects,
// keys, values, arrays, and JSON text inserted as is), with the commas in their places.
package com.baidu.platform.comapi.util;

import org.json.JSONObject;

public class JsonBuilder {

    private final StringBuilder builder = new StringBuilder();
    private boolean needComma;

    public JsonBuilder object() {
        return open('{');
    }

    public JsonBuilder endObject() {
        return close('}');
    }

    public JsonBuilder arrayValue() {
        return open('[');
    }

    public JsonBuilder endArrayValue() {
        return close(']');
    }

    public JsonBuilder key(String key) {
        comma();
        builder.append(JSONObject.quote(key)).append(':');
        return this;
    }

    public JsonBuilder value(String value) {
        return valueDirect(value == null ? "null" : JSONObject.quote(value));
    }

    /**
     * Inserts the given JSON text as it is.
     */
    public JsonBuilder valueDirect(String json) {
        comma();
        builder.append(json);
        needComma = true;
        return this;
    }

    public String getJson() {
        return builder.toString();
    }

    private JsonBuilder open(char c) {
        comma();
        builder.append(c);
        return this;
    }

    private JsonBuilder close(char c) {
        builder.append(c);
        needComma = true;
        return this;
    }

    private void comma() {
        if (needComma) {
            builder.append(',');
        }
        needComma = false;
    }
}
