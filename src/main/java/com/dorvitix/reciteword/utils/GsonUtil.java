package com.dorvitix.reciteword.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * One shared Gson, and JSON text to a tree; malformed text throws JsonParseException.
 */
public class GsonUtil {

    /**
     * Gson instances are thread-safe, so this one shared instance serves every caller.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static JsonElement parseString(String json) {
        return JsonParser.parseString(json);
    }
}
