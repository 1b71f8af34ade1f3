/*
 * Concurrent map from experiment id to CacheEntry. toJsonString writes a JSON array of objects,
 * each holding experiment_id and a cache_experiment object built by CacheEntry.toJson. It drops
 * empty ids and entries whose toJson returned null, and returns null only if building the array
 * throws.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ExperimentCache extends ConcurrentHashMap<String, CacheEntry> {

  @Nullable
  public static String toJsonString(ExperimentCache hm) {
    try {
      JSONArray ja = new JSONArray();
      for (Map.Entry<String, CacheEntry> entry : hm.entrySet()) {
        String eid = entry.getKey();
        CacheEntry ent = entry.getValue();
        JSONObject jo = CacheEntry.toJson(ent);

        if (eid != null && !"".equals(eid) && jo != null) {
          JSONObject jo2 = new JSONObject();
          jo2.put("experiment_id", eid);
          jo2.put("cache_experiment", jo);
          ja.put(jo2);
        }
      }
      return ja.toString();
    } catch (Exception e) {
      // do nothing
    }

    return null;
  }
}
