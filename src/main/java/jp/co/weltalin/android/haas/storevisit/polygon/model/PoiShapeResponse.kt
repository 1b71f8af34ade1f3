/*
 * Bundles a response code, a lastModified string and raw bytes, with equality that compares the
 * bytes by content.
 */
package jp.co.weltalin.android.haas.storevisit.polygon.model

data class PoiShapeResponse (
    val responseCode: Int,
    val lastModified: String,
    val bytes: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PoiShapeResponse

        if (responseCode != other.responseCode) return false
        if (lastModified != other.lastModified) return false
        // A data class compares arrays by reference, so two responses holding identical bytes are
        // equal only through contentEquals.
        return bytes.contentEquals(other.bytes)
    }

    override fun hashCode(): Int {
        var result = responseCode
        result = 31 * result + lastModified.hashCode()
        // contentHashCode keeps hashCode consistent with equals, so equal responses hash alike.
        result = 31 * result + bytes.contentHashCode()
        return result
    }
}
