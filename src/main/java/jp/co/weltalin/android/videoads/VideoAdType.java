/*
 * Two video ad kinds, NORMAL and COMPACT, with no other data.
 */
package jp.co.weltalin.android.videoads;

public enum VideoAdType {
    NORMAL,
    COMPACT
}
