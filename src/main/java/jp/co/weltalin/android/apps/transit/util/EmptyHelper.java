/*
 * Final class declaring no fields, methods or constructors of its own.
 */
package jp.co.weltalin.android.apps.transit.util;

public final class EmptyHelper {
}
