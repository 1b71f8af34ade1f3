/*
 * Stand-in for Mapbox Common's bindgen Value (the SDK is not served): a plain holder of a style
 * value (string, number, boolean, list or map of values) that the project's style code builds
 * and reads back. Only the members the project calls.
 */
package com.mapbox.bindgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Value {
    private final Object contents;

    public Value(String value) { contents = value; }

    public Value(long value) { contents = value; }

    public Value(double value) { contents = value; }

    public Value(boolean value) { contents = value; }

    public Value(HashMap<String, Value> value) { contents = value; }

    public Value(List<Value> value) { contents = value; }

    public Object getContents() {
        return contents;
    }

    /** The value as JSON text, lists as arrays and maps as objects. */
    public String toJson() {
        Object json = toJsonObject(this);
        return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
    }

    private static Object toJsonObject(Value value) {
        Object contents = value.contents;
        if (contents instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) contents) {
                array.put(toJsonObject((Value) item));
            }
            return array;
        }
        if (contents instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) contents).entrySet()) {
                try {
                    object.put((String) entry.getKey(), toJsonObject((Value) entry.getValue()));
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return object;
        }
        return contents;
    }

    /** The value that the JSON text holds, or the parse error. */
    public static Expected<String, Value> fromJson(String json) {
        try {
            return Expected.ofValue(fromJsonObject(new JSONTokener(json).nextValue()));
        } catch (JSONException | IllegalArgumentException e) {
            return Expected.ofError(String.valueOf(e.getMessage()));
        }
    }

    private static Value fromJsonObject(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Value> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonObject(array.get(i)));
            }
            return new Value(list);
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Value> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJsonObject(object.get(key)));
            }
            return new Value(map);
        }
        if (json instanceof String) {
            return new Value((String) json);
        }
        if (json instanceof Boolean) {
            return new Value((Boolean) json);
        }
        if (json instanceof Integer || json instanceof Long) {
            return new Value(((Number) json).longValue());
        }
        if (json instanceof Number) {
            return new Value(((Number) json).doubleValue());
        }
        throw new IllegalArgumentException("Unsupported JSON value: " + json);
    }

    @Override
    public String toString() {
        return toJson();
    }
}
