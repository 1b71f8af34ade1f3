/*
 * Marker for Silop-group service types that adds nothing to BaseServiceType.
 */
package jp.co.weltalin.android.silop.util

internal interface SilopServiceType : BaseServiceType
