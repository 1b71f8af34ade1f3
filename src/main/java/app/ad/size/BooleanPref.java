/*
 * Caches one boolean SharedPreferences entry from AppSettings. The first getValue reads the key,
 * falling back to defaultValue, and later calls return the cached copy. setValue writes through
 * with apply and updates the cache.
 */
package app.ad.size;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

import java.util.Objects;

public final class BooleanPref {
    public final AppSettings settings;
    public final String key;
    public final boolean defaultValue;
    public boolean loaded;
    public boolean value;

    public BooleanPref(AppSettings settings, String key, boolean defaultValue) {
        Objects.requireNonNull(settings);
        this.settings = settings;
        com.google.android.gms.common.internal.m.f(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @WorkerThread
    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.settings.getPreferences().getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }

    @WorkerThread
    public final void setValue(boolean value) {
        SharedPreferences.Editor edit = this.settings.getPreferences().edit();
        edit.putBoolean(this.key, value);
        // loaded is not set here, so a first getValue after this still reads the preferences,
        // which apply has already updated in memory.
        edit.apply();
        this.value = value;
    }
}
