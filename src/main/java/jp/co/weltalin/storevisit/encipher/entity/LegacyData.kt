/*
 * Serializable holder for one optional sdkver string, null when input lacks it.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class LegacyData(val sdkver: String? = null)
