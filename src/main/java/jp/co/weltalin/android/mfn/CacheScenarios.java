/*
 * Concurrent map from scenario id to Scenario, read from and written to a JSON array. Each element
 * holds scenario_id and a cache_scenario object with epoch, user_id and mfn_pattern.
 * fromJsonString and toJsonString share these keys, so a written string parses back into the same
 * ids.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheScenarios extends ConcurrentHashMap<String, Scenario> {

  static final String KEY_SCENARIO_ID = "scenario_id";
  static final String KEY_CACHE_SCENARIO = "cache_scenario";

  public CacheScenarios() {
    super();
  }

  public static CacheScenarios fromJsonString(String s) {
    CacheScenarios cs = new CacheScenarios();

    try {
      JSONArray ja = new JSONArray(s);
      for (int i = 0, len = ja.length(); i < len; i++) {
        JSONObject jo = ja.getJSONObject(i);
        // optString yields "" for a missing id, so the isEmpty test also skips elements with no
        // scenario_id.
        String sid = jo.optString(KEY_SCENARIO_ID);
        JSONObject jos = jo.optJSONObject(KEY_CACHE_SCENARIO);

        if (!sid.isEmpty() && jos != null) {
          Scenario sce;
          try {
            // Any missing or mistyped inner key drops to the fallback below.
            sce = new Scenario(jos.getLong("epoch"), jos.getString("user_id"),
                PatternRecord.fromJson(jos.getJSONObject("mfn_pattern")));
          } catch (Exception e) {
            jos.toString();
            // The fallback keeps the id but stores epoch 0, an empty user id and a null pattern.
            sce = new Scenario(0L, "", null);
          }
          // A repeated scenario_id overwrites the earlier one, so the last occurrence wins.
          cs.put(sid, sce);
        }
      }
    } catch (Exception e) {
      // do nothing
    }

    // On unparsable input or a non-object element, parsing stops and the entries read so far,
    // possibly none, are returned; the result is never null.
    return cs;
  }

  @Nullable
  public static String toJsonString(CacheScenarios hm) {
    try {
      JSONArray ja = new JSONArray();
      for (Map.Entry<String, Scenario> entry : hm.entrySet()) {
        String sid = entry.getKey();
        Scenario sce = entry.getValue();

        JSONObject jo;
        try {
          jo = new JSONObject();
          jo.put("epoch", sce.epoch);
          jo.put("user_id", sce.userId);
          jo.put("mfn_pattern", PatternRecord.toJson(sce.pattern));
        } catch (Exception e) {
          jo = null;
        }

        // Empty ids, and entries whose inner object failed, are left out.
        if (sid != null && !sid.isEmpty() && jo != null) {
          JSONObject jo2 = new JSONObject();
          jo2.put(KEY_SCENARIO_ID, sid);
          jo2.put(KEY_CACHE_SCENARIO, jo);
          ja.put(jo2);
        }
      }
      return ja.toString();
    } catch (Exception e) {
      // do nothing
    }

    // Null only when the outer array cannot be built.
    return null;
  }

}
