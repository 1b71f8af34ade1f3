/*
 * Checks whether an installed package's signing certificate matches a fixed SHA-256 fingerprint.
 * It reads the package's signatures from PackageManager, hashes the first one and compares the
 * uppercase hex string with the constant. It returns false for a missing package, a missing
 * signature or any mismatch.
 */
package app.security

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignatureVerifier {
    // 任意の署名情報
    private const val MY_SIGNATURE_SHA256 =
        "C0D9FE65AE0C2D761DA830418CF3B68F6D23C349D912BCABA9C2B1174D99CF04"

    /**
     * Check valid signature
     *
     * @param context      Context
     * @param packageName  target package name
     * @return             match signature
     */
    fun isSignatureValid(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        try {
            @SuppressLint("PackageManagerGetSignatures")
            val packageInfo = pm.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            // Only the first signature in the array is checked; a null array or entry stops here
            // and falls through to false.
            packageInfo.signatures?.get(0)?.let { signature ->
                signature.toByteArray()?.let { sign ->
                    val sha256Digest = MessageDigest.getInstance("SHA-256")
                    val hash = sha256Digest.digest(sign)
                    val hexString = StringBuilder()
                    for (i in hash.indices) {
                        // %02X gives two uppercase hex digits per byte, so a 32-byte digest
                        // becomes 64 characters, in the same format as the constant.
                        hexString.append(String.format("%02X", hash[i]))
                    }
                    // sign SHA-256
                    if (MY_SIGNATURE_SHA256 == hexString.toString()) {
                        return true // signature is valid
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
        return false // fail
    }
}
