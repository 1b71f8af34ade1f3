/*
 * Holder with one mutable SharedPreferences field.
 */
package jp.co.weltalin.android.customlog;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public SharedPreferences preferences;
}
