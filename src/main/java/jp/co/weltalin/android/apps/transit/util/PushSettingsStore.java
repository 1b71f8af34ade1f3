/*
 * Reads and writes the push_info preferences: notification style flags, the master push switch,
 * and two JSON-encoded read-state collections parsed with Gson. Readers fall back to defaults, or
 * to empty collections, when a key is missing or its JSON is malformed.
 */
package jp.co.weltalin.android.apps.transit.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.weltalin.android.apps.transit.ui.activity.LifecycleLoggingActivity;

public final class PushSettingsStore {

    /**
     * Builds a bitmask with sound 1, vibration 2 and lamp 4. With sound and lamp on, the result is
     * 5; with nothing stored it is 4, because the lamp flag defaults to on.
     */
    public static int getPushFlags(Context context) {
        Map<String, Integer> providers = new HashMap<>();
        providers.put("push_vibration", 2);
        providers.put("push_sound", 1);
        providers.put("push_lamp", 4);

        int pushFlags = 0;
        for (Map.Entry<String, Integer> entry : providers.entrySet()) {
            if (isPushFlagEnabled(context, entry.getKey())) {
                pushFlags |= entry.getValue();
            }
        }
        return pushFlags;
    }

    public static boolean isPushFlagEnabled(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("push_info", Context.MODE_PRIVATE);
        // Only push_lamp defaults to true; every other key defaults to false.
        boolean defaultValue = "push_lamp".equals(key);
        return pref.getBoolean(key, defaultValue);
    }

    public static boolean isPushSettingEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences("push_info", Context.MODE_PRIVATE);
        return pref.getBoolean("push_setting", false);
    }

    public static @NonNull
    LinkedHashMap<String, Boolean> getReadFlagList(Context context) {
        SharedPreferences pref = context.getSharedPreferences("push_info", Context.MODE_PRIVATE);
        // A missing key yields an empty map, and malformed JSON also yields an empty map instead
        // of throwing.
        final String jsonString = pref.getString("read_flag_list", null);
        if (jsonString == null) {
            return new LinkedHashMap<>();
        }

        LinkedHashMap<String, Boolean> readFlagList;
        try {
            // Parsed as a raw LinkedHashMap, so the value types come from Gson's default JSON
            // mapping, not from the declared Boolean.
            readFlagList = GsonProvider.gson.fromJson(jsonString, LinkedHashMap.class);
        } catch (JsonSyntaxException e) {
            readFlagList = new LinkedHashMap<>();
        }
        return readFlagList;
    }

    public static ArrayList getReadFromPushList(LifecycleLoggingActivity context) {
        SharedPreferences pref = context.getSharedPreferences("push_info", Context.MODE_PRIVATE);
        final String jsonString = pref.getString("read_from_push_list", null);
        if (jsonString == null) {
            return new ArrayList();
        }

        ArrayList readFromPushList;
        try {
            readFromPushList = GsonProvider.gson.fromJson(jsonString, ArrayList.class);
        } catch (JsonSyntaxException e) {
            readFromPushList = new ArrayList();
        }
        return readFromPushList;
    }

    public static void setPushSetting(Context context, boolean enabled) {
        SharedPreferences pref = context.getSharedPreferences("push_info", Context.MODE_PRIVATE);
        // commit writes synchronously before returning; its success result is not read.
        pref.edit().putBoolean("push_setting", enabled).commit();
    }

    /**
     * Only ids already present in the stored map are set to true. An unknown id leaves the
     * preferences untouched.
     */
    public static void markPushRead(Context context, String itemId) {
        LinkedHashMap<String, Boolean> readFlagList = getReadFlagList(context);
        if (readFlagList.containsKey(itemId)) {
            readFlagList.put(itemId, true);
            SharedPreferences pref = context.getSharedPreferences("push_info", Context.MODE_PRIVATE);
            pref.edit().putString("read_flag_list", GsonProvider.gson.toJson(readFlagList)).commit();
        }
    }
}
