package jp.co.weltalin.android.silop.util

/**
 * Marker for service types of the Lorrara group; it adds no members to BaseServiceType.
 */
internal interface LorraraServiceType : BaseServiceType
