/*
 * Reads a JSON asset into an object of the given class.
 */
package com.gardazo.main.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class ConfigUtils {
    /**
     * Parses an asset with Gson; a missing or unreadable asset throws IllegalStateException.
     */
    public static <T> T read(Context context, String assetName, Class<T> clazz) {
        // try-with-resources closes the asset stream; the bytes are decoded as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8)) {
            // An empty asset yields null. Malformed JSON throws Gson's unchecked
            // JsonSyntaxException, which is not wrapped.
            return new Gson().fromJson(reader, clazz);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + assetName, e);
        }
    }
}
