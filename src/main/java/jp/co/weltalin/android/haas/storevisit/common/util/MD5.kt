/*
 * Hashes a string to a 32-character lowercase hex MD5 digest, keeping one MessageDigest per
 * thread.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

import java.math.BigInteger
import java.security.MessageDigest

private val digest = object : ThreadLocal<MessageDigest>() {
    override fun initialValue(): MessageDigest = MessageDigest.getInstance("MD5")
}
internal fun md5(value: String): String {
    val md = digest.get()!!.digest(value.toByteArray())
    // BigInteger drops leading zero digits, so padStart restores them; a digest starting with byte
    // 0x0f would otherwise give 31 characters.
    return BigInteger(1, md).toString(16).padStart(32, '0')
}
