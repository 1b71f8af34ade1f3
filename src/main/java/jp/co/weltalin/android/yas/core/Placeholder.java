/*
 * An empty final class with no members or behavior.
 */
package jp.co.weltalin.android.yas.core;

public final class Placeholder {}
