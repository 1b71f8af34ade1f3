/*
 * Returns the SDK version from a fixed string literal held in an object.
 */
package jp.co.weltalin.android.silop.util

internal object BuildConfigWrapper {
    fun getSdkVersion(): String =
        "1.1.3"
}
