package com.google.android.material.color.utilities;

import java.util.Map;
import java.util.function.Function;

/**
 * Maps a topic entry to its key, for PushSettingsManager.getEnabledKeys.
 */
public final class z1_2 implements Function<Map.Entry<String, Boolean>, String> {

    public final int a;

    public z1_2(int index) {
        this.a = index;
    }

    @Override
    public String apply(Map.Entry<String, Boolean> entry) {
        return entry.getKey();
    }
}
