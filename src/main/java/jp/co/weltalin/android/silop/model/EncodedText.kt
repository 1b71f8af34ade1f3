/*
 * Bundles a text string with a key version string as one value.
 */
package jp.co.weltalin.android.silop.model

data class EncodedText(val text: String, val keyVersion: String)
