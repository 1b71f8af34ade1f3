/*
 * Bundles a response code, a last-modified string and a raw byte payload. equals and hashCode are
 * overridden together around the payload's contents.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

data class PoiShapeResponse(
    val responseCode: Int,
    val lastModified: String,
    val bytes: ByteArray,
) {
    // Compare the byte contents rather than the array references
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PoiShapeResponse

        if (responseCode != other.responseCode) return false
        if (lastModified != other.lastModified) return false
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    /**
     * contentHashCode keeps the hash consistent with equals. Changing the array's contents later
     * changes the hash.
     */
    override fun hashCode(): Int {
        var result = responseCode
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }
}
