/*
 * Pairs an encrypted payload string with its key version string.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

data class EncryptedData(val data: String, val keyVersion: String)
