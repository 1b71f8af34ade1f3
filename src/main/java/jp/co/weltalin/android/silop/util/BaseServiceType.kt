/*
 * Sealed root of the service type groups, each exposing a string value.
 */
package jp.co.weltalin.android.silop.util

internal sealed interface BaseServiceType {
    val value: String
}
