package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * The video ads' stored data: kind 0 is the management ids of each ad unit, kind 1 the tracking
 * events already sent in each session (VideoTracker writes them under the session key).
 */
public final class AdPreferences {
  private static final String[] NAMES = {
      "jp.co.weltalin.android.ads.sharedlib.video.management_id",
      "jp.co.weltalin.android.ads.sharedlib.video.history"
  };

  private AdPreferences() {
  }

  public static SharedPreferences getPreferences(Context context, int kind) {
    return context.getSharedPreferences(NAMES[kind], Context.MODE_PRIVATE);
  }

  /** The string set stored under key; empty when there is none. */
  public static HashSet<String> getStringSet(SharedPreferences pref, String key) {
    return prefs.AdPreferences.loadIds(pref, key);
  }
}
