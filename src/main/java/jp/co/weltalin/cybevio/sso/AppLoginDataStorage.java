/*
 * Keeps three pieces of app-login state as strings in a private SharedPreferences file: last
 * logout time, login promotion dialog display time, and a launch count while logged out. Each
 * typed method forwards to the generic save, load or delete with a fixed key. Writes use apply, so
 * the new value is visible in memory at once and reaches disk later. Loading an absent key returns
 * null and logs it.
 */
package jp.co.weltalin.cybevio.sso;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.weltalin.cybevio.core.util.CybeVioLogger;

public class AppLoginDataStorage {

    private static final String logTag = AppLoginDataStorage.class.getSimpleName();

    private String prefsName = "CybevioAppLoginData";

    private SharedPreferences sharedPreferences;

    public AppLoginDataStorage(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        sharedPreferences = context.getSharedPreferences(prefsName, 0);
    }

    public void saveLastLogoutTime(String lastLogoutTime) {
        save("last_logout_time", lastLogoutTime);
    }

    public String loadLastLogoutTime() {
        return load("last_logout_time");
    }

    public void deleteLastLogoutTime() {
        delete("last_logout_time");
    }

    public void saveLoginPromotionDialogDisplayTime(String displayTime) {
        save("login_promotion_dialog_display_time", displayTime);
    }

    public String loadLoginPromotionDialogDisplayTime() {
        return load("login_promotion_dialog_display_time");
    }

    public void deleteLoginPromotionDialogDisplayTime() {
        delete("login_promotion_dialog_display_time");
    }

    /**
     * The count is stored as a string under a key that differs from the method name; callers
     * convert it to and from a number.
     */
    public void saveNumOfLaunchAppLogoutState(String s) {
        save("num_of_launched_app_with_no_credentials", s);
    }

    public String loadNumOfLaunchAppLogoutState() {
        return load("num_of_launched_app_with_no_credentials");
    }

    public void deleteNumOfLaunchAppLogoutState() {
        delete("num_of_launched_app_with_no_credentials");
    }

    public void save(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String load(String key) {
        // Null is the default, so callers can tell a missing entry from a saved empty string.
        String value = sharedPreferences.getString(key, null);
        if (value == null) {
            CybeVioLogger.info(logTag, (new StringBuilder("Failed to load ")).append(key).append(". value is not saved yet.").toString());
        }
        return value;
    }

    public void delete(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
