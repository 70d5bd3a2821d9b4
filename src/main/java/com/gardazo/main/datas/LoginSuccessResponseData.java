/*
 * Holds ordered string extras added through putExtra, serialized under the field name extra.
 */
package com.gardazo.main.datas;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the game receives on a successful login; Gson writes it as JSON.
 */
public class LoginSuccessResponseData {
    /**
     * Insertion-ordered; a repeated key overwrites its value but keeps its first position.
     */
    private final Map<String, String> extra = new LinkedHashMap<>();

    public void putExtra(String key, String value) {
        extra.put(key, value);
    }
}
