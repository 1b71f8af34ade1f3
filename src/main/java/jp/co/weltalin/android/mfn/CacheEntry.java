/*
 * Holds an epoch value, a user id, an ExperimentRecord and a mutable force-update time, and
 * converts to and from JSON with the keys epoch, user_id, mfn_bucket and force_update_time.
 * fromJson does not throw: if any of the four keys is missing or has the wrong type, it returns an
 * entry with epoch 0, an empty user id and a null bucket.
 */
package jp.co.weltalin.android.mfn;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * キャッシュエントリのモデルクラス.
 */
public final class CacheEntry {
  public final long epoch;
  public final String userId;
  public final ExperimentRecord bucket;
  /**
   * The only mutable field; the three-argument constructor sets it to 0.
   */
  public long forceUpdateTime;

  public CacheEntry(long epoch, String userId, ExperimentRecord bucket) {
    this.epoch = epoch;
    this.userId = userId;
    this.bucket = bucket;
    forceUpdateTime = 0;
  }

  public CacheEntry(long epoch, String userId, ExperimentRecord bucket, long forceUpdateTime) {
    this.epoch = epoch;
    this.userId = userId;
    this.bucket = bucket;
    this.forceUpdateTime = forceUpdateTime;
  }

  public static CacheEntry fromJson(JSONObject jo) {
    try {
      return new CacheEntry(jo.getLong("epoch"), jo.getString("user_id"),
          ExperimentRecord.fromJson(jo.getJSONObject("mfn_bucket")),
          jo.getLong("force_update_time"));
    } catch (Exception e) {
      jo.toString();
      // A record that lacks only force_update_time also lands here and loses its epoch, user id
      // and bucket.
      return new CacheEntry(0L, "", null);
    }
  }

  @Nullable
  public static JSONObject toJson(CacheEntry ent) {
    try {
      JSONObject jo = new JSONObject();
      jo.put("epoch", ent.epoch);
      jo.put("user_id", ent.userId);
      jo.put("mfn_bucket", ExperimentRecord.toJson(ent.bucket));
      jo.put("force_update_time", ent.forceUpdateTime);
      return jo;
    } catch (Exception e) {
      // Null on failure; ExperimentCache skips entries that return null here.
      return null;
    }
  }
}
