/*
 * Turns chat extension data between a JSON object text and a string-keyed map using Gson, with
 * null standing for absent or unreadable data both ways.
 */
package seldatec.com.bike.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Converts the extension maps of chat room messages to and from JSON text.
 */
public class ExtensionHelper {

    public static Map<String, Object> getMapFromJsonString(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON yields null, the same as empty input, so callers can't tell the two
            // apart.
            return null;
        }
    }

    public static String getJsonStringFromMap(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        return new Gson().toJson(map);
    }
}
