/*
 * Concurrent map from alias id to Experiment. toJsonString turns it into a JSON array of objects,
 * each with alias_id and a cache_alias object holding experiment_id, epoch and retry_duration.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AliasMap extends ConcurrentHashMap<String, Experiment> {

  @Nullable
  public static String toJsonString(AliasMap hm) {
    try {
      JSONArray ja = new JSONArray();
      for (Map.Entry<String, Experiment> entry : hm.entrySet()) {
        String aid = entry.getKey();
        Experiment exp = entry.getValue();

        JSONObject jo;
        try {
          jo = new JSONObject();
          jo.put("experiment_id", exp.experimentId);
          jo.put("epoch", exp.epoch);
          jo.put("retry_duration", exp.retryDuration);
        } catch (Exception e) {
          jo = null;
        }

        // Entries with an empty alias id, or whose inner object could not be built, are left out
        // of the array instead of failing the whole conversion.
        if (aid != null && !"".equals(aid) && jo != null) {
          JSONObject jo2 = new JSONObject();
          jo2.put("alias_id", aid);
          jo2.put("cache_alias", jo);
          ja.put(jo2);
        }
      }
      return ja.toString();
    } catch (Exception e) {
      // do nothing
    }

    // Reached only when building the outer array throws.
    return null;
  }

}
