/*
 * Two statuses, each holding its lower-case string in the package-visible value field.
 */
package jp.co.weltalin.android.mfn;

public enum Status {
  Running("running"), Preparing("preparing");

  String value;

  Status(String v) {
    value = v;
  }
}
