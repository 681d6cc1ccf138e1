package com.android.netprobe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide runtime state, kept in memory only.
 */
class state {
    // whether the battery is being tracked
    static final int TRACKING = 0;
    // the last battery level read, 0..1
    static final int LEVEL = 1;

    final Map<Integer, Object> values = new ConcurrentHashMap<>();

    void setBoolean(int key, boolean value) {
        values.put(key, value);
    }

    float getFloat(int key) {
        Object value = values.get(key);
        return value == null ? 0.0f : (Float) value;
    }

    void setFloat(int key, float value) {
        values.put(key, value);
    }
}
