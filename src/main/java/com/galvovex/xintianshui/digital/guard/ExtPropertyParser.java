/*
 * Converts an extended-property string into a map; null input gives an empty map. Text starting
 * with "{" is parsed as JSON with every value stringified, and malformed JSON gives an empty map
 * rather than partial entries.
 */
package com.galvovex.xintianshui.digital.guard;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads an article's extended properties (extproperty): a JSON object, or "key=value" pairs
 * separated by ",", ";" or "&".
 */
public class ExtPropertyParser {

    public static HashMap<String, String> parseProperty(String text) {
        HashMap<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        String trimmed = text.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                map.clear();
            }
            return map;
        }
        // "a=1; b = 2&c" gives {a=1, b=2}: "c" has no "=" and "=x" would have an empty key, so
        // both are dropped, and a repeated key keeps its last value.
        for (String pair : trimmed.split("[,;&]")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                map.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
            }
        }
        return map;
    }

    public static HashMap<String, String> parseExtended(String text) {
        return parseProperty(text);
    }
}
