/*
 * Wraps one SharedPreferences file and reads or writes it under the conf constant's name, so two
 * stores on different files keep separate values under the same key. Each write opens its own
 * editor and applies it asynchronously, so a series of puts is not a single atomic change.
 */
package com.android.netprobe;

import android.content.SharedPreferences;

/**
 * A typed store over one of the app's SharedPreferences files, keyed by conf; unset values read as
 * 0 or false.
 */
class set_strict {
    private final SharedPreferences prefs;

    set_strict(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    int getInt(conf key) {
        return prefs.getInt(key.name(), 0);
    }

    long getLong(conf key) {
        return prefs.getLong(key.name(), 0L);
    }

    float getFloat(conf key) {
        return prefs.getFloat(key.name(), 0.0f);
    }

    boolean getFlag(conf key) {
        return prefs.getBoolean(key.name(), false);
    }

    void putInt(conf key, int value) {
        prefs.edit().putInt(key.name(), value).apply();
    }

    void putLong(conf key, long value) {
        prefs.edit().putLong(key.name(), value).apply();
    }

    void putFloat(conf key, float value) {
        prefs.edit().putFloat(key.name(), value).apply();
    }

    /**
     * putInt3 and putLong3 only forward to putInt and putLong.
     */
    void putInt3(conf key, int value) {
        putInt(key, value);
    }

    void putLong3(conf key, long value) {
        putLong(key, value);
    }

    void remove(conf key) {
        prefs.edit().remove(key.name()).apply();
    }
}
