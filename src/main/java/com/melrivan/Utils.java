package com.melrivan;

import org.json.JSONObject;

public class Utils {

    /**
     * True when the object holds the key with a value other than null.
     */
    public static boolean contains(JSONObject jsonObject, String key) {
        return jsonObject.has(key) && !jsonObject.isNull(key);
    }
}
