/*
 * Two user id types, each holding its lower-case string in the package-visible value field.
 */
package jp.co.weltalin.android.mfn;

public enum UserIdType {
  EICookie("eicookie"), NCookie("ncookie");

  String value;

  UserIdType(String v) {
    value = v;
  }
}
