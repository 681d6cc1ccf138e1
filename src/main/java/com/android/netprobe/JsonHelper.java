package com.android.netprobe;

import org.json.JSONException;
import org.json.JSONObject;

class JsonHelper {
    // An empty object stands for null or malformed JSON, so callers need no check.
    static JSONObject parse(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
            }
        }
        return new JSONObject();
    }
}
