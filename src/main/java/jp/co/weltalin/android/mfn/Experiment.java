/*
 * Immutable experiment record. fromJson reads experiment_id, epoch and retry_duration, the keys
 * AliasMap writes, and returns ("", 0, 0) if any is missing or mistyped.
 */
package jp.co.weltalin.android.mfn;

import org.json.JSONObject;

public final class Experiment {
  public final String experimentId;
  public final Long epoch;
  public final Long retryDuration;

  public Experiment(String experimentId, Long epoch, Long retryDuration) {
    this.experimentId = experimentId;
    this.epoch = epoch;
    this.retryDuration = retryDuration;
  }

  public static Experiment fromJson(JSONObject jo) {
    try {
      return new Experiment(jo.getString("experiment_id"), jo.getLong("epoch"),
          jo.getLong("retry_duration"));
    } catch (Exception e) {
      jo.toString();
      return new Experiment("", 0L, 0L);
    }
  }
}
