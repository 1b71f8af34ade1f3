/*
 * A final class with no declared members, so its instances hold no state.
 */
package jp.co.weltalin.android.apps.transit;

public final class EmptyHolder {}
