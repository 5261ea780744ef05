/*
 * Pulls one top-level field out of a JSON text without throwing. A number or a nested object comes
 * back as its text, so a field holding 3 gives "3".
 */
package com.ixvevex.dz.cache;

import org.json.JSONObject;

public class JsonHelper {

    /**
     * The named top-level field of a JSON object as text; null when it is missing or the text is
     * null or no JSON object.
     */
    public static String getJsonField(String name, String json) {
        try {
            Object value = new JSONObject(json).opt(name);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
