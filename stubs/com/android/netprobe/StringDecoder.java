package com.android.netprobe;

/**
 * Stand-in for the library's string decoder, which is not part of this code. The library hides its
 * strings behind these calls; this stand-in decodes nothing: it returns the text it is given,
 * unchanged, and its key is one fixed non-zero number (callers compute key * n % key).
 */
class StringDecoder {
    static int valueOf() {
        return 1;
    }

    static int endsWith() {
        return 1;
    }

    static int seed() {
        return 1;
    }

    static String valueOf(String text, int key) {
        return text;
    }

    static String endsWith(int key, String text) {
        return text;
    }

    static String decode(int key, String text) {
        return text;
    }
}
