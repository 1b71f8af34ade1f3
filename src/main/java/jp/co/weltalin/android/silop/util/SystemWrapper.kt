/*
 * Returns the wall-clock time in milliseconds from System.currentTimeMillis, behind an object.
 */
package jp.co.weltalin.android.silop.util

internal object SystemWrapper {
    fun currentTimeMillis(): Long =
        System.currentTimeMillis()
}
