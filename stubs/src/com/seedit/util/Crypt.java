// Stand-in for the maker's com.seedit.util.Crypt (not served): a plain reversible encoding shared with
// stubs/server, Base64 (standard alphabet, no line breaks) of the UTF-8 bytes.
package com.seedit.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Crypt {
    private Crypt() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
