/*
 * Pairs a data string with the keyVersion string that goes with it.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

data class EncryptedData(
    val data: String,
    val keyVersion: String,
)
