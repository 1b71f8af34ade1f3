/*
 * Value holder for a beacon request: a URL, its request headers and a cache-buster flag, compared
 * by all three fields.
 */
package http

import java.util.HashMap

internal class BeaconRequestData(val url: String, val header: HashMap<String, String>, val cacheBusterEnabled: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeaconRequestData) return false

        if (url != other.url) return false
        if (header != other.header) return false
        if (cacheBusterEnabled != other.cacheBusterEnabled) return false

        return true
    }

    /**
     * Equal objects get equal codes because the same three fields feed both equals and hashCode.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + header.hashCode()
        // listener は常に null なので 0 として扱う
        result = 31 * result
        result = 31 * result + cacheBusterEnabled.hashCode()
        return result
    }

    /**
     * The listener is printed as fixed text, matching the zero term in hashCode.
     */
    override fun toString(): String {
        return "BeaconRequestData(url=$url, header=$header, listener=null, cacheBusterEnabled=$cacheBusterEnabled)"
    }
}
