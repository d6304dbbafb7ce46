/*
 * Wraps one string key and value in a new, mutable, raw HashMap.
 */
package com.app.appoaholic.speakenglish.app.util;

import java.util.HashMap;

public final class MapHelper {
    public static HashMap singleEntryMap(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
