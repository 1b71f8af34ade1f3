/*
 * Turns an ad ID into a lowercase SHA-1 hex digest after appending a fixed suffix, and returns
 * null if hashing fails.
 */
package ads.network

import ad.sdk.core.AdLogger
import java.math.BigInteger
import java.security.MessageDigest

/**
 * SHA-1ハッシュ化ユーティリティクラス.
 */
internal object AudIdHasher {

    /**
     * 広告IDのハッシュ化を行う.
     *
     * @param id 広告ID
     * @return SHA-1でハッシュ化した広告ID
     */
    fun hashAdId(id: String): String? {
        var adIdHash: String? = null
        val rawAdId = id + "ysmaudid"
        if (rawAdId.isNotEmpty()) {
            try {
                val md = MessageDigest.getInstance("SHA-1")
                val digest = rawAdId.toByteArray(Charsets.UTF_8)
                md.update(digest, 0, digest.size)
                val sha1hash: ByteArray = md.digest()
                // Signum 1 reads the digest as a positive number, and %040x pads it back to 40 hex
                // digits, so a leading zero byte is kept.
                adIdHash = String.format("%040x", BigInteger(1, sha1hash))
            } catch (e: Exception) {
                AdLogger.logWarning("Failed to hash \"$rawAdId\" : $e")
            }
        }
        return adIdHash
    }
}
