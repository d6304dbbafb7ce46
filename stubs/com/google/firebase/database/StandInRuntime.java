// Part of the in-memory stand-ins for Firebase Realtime Database, Cloud Firestore, Auth and Storage (stubs/): the
// process they live in (the running Application: their state starts afresh with a new one, as it would with a
// new process), the main thread their callbacks run on, and the seed data file firebase-seed.json on the class
// path, which holds the documents that the app reads before it writes them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StandInRuntime {

    private StandInRuntime() {
    }

    /** The running Application (one per process), or null outside Android. */
    public static Object currentProcess() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A fresh copy of one top-level section of /firebase-seed.json ("database" or "firestore"). */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> seed(String section) {
        try (InputStream in = StandInRuntime.class.getResourceAsStream("/firebase-seed.json")) {
            if (in == null) {
                return new HashMap<>();
            }
            JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            JsonElement part = root.getAsJsonObject().get(section);
            if (part == null || !part.isJsonObject()) {
                return new HashMap<>();
            }
            return (HashMap<String, Object>) toPlain(part);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object toPlain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        } else if (element.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return map;
        } else if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toPlain(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isNumber()) {
            String text = primitive.getAsString();
            if (text.contains(".") || text.contains("e") || text.contains("E")) {
                return primitive.getAsDouble();
            }
            return primitive.getAsLong();
        }
        return primitive.getAsString();
    }
}
