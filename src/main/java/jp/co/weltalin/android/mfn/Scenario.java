/*
 * Immutable epoch, user id and PatternRecord stored per id in CacheScenarios; the pattern is null
 * in that class's fallback.
 */
package jp.co.weltalin.android.mfn;

public final class Scenario {
  public final long epoch;
  public final String userId;
  public final PatternRecord pattern;

  public Scenario(long epoch, String userId, PatternRecord pattern) {
    this.epoch = epoch;
    this.userId = userId;
    this.pattern = pattern;
  }
}
