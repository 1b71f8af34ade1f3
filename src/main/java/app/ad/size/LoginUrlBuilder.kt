/*
 * Builds the OAuth/OpenID authorization Uri for the login service's in-app sign-in. It fills a
 * UrlQueryBuilder with client id, redirect URI, response type "code id_token" and fixed
 * parameters. It then adds a PKCE verifier and S256 challenge, a random state and a nonce. The
 * verifier, state and nonce are also written to static fields of atv_ads_framework.e, so they
 * outlive the call. getValue picks its source by mode.
 */
package app.ad.size

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import app.sso.ui.SnonceValue
import ci.UrlQueryBuilder
import com.google.android.gms.internal.measurement.ob_2
import com.google.android.gms.internal.measurement.od_2
import com.google.android.gms.internal.measurement.pd_2
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.data.util.PKCEUtil

class LoginUrlBuilder(@JvmField val mode: Int) : DataProvider {
    override fun getValue(): Any? {
        // Only mode 0 takes the first branch; every other mode, such as secondaryInstance's 1,
        // takes else.
        return when (mode) {
            0 -> ob_2.b.get().R().toInt()
            else -> (od_2.b.a.a as pd_2).zzb()
        }
    }

    companion object {
        @JvmField
        val primaryInstance = LoginUrlBuilder(0)

        @JvmField
        val secondaryInstance = LoginUrlBuilder(1)

        @JvmStatic
        fun buildAuthorizationUri(prompt: String, snonce: SnonceValue, serviceUrl: String?): Uri {
            val loginManager = YJLoginManager.getInstance()
            val clientId = loginManager.e()
            val urlBuilder = UrlQueryBuilder().apply {
                baseUrl = "https://yjapp.auth.login.weltalin.co.jp/cybevio/v2/authorization"
                this.clientId = clientId
                uriBuilder = Uri.Builder()
                redirectUri = loginManager.f()
                responseType = "code id_token"
                appendParamIfAbsent("display", "inapp")
                appendParamIfAbsent("prompt", prompt)
                appendParamIfAbsent("login_type", "suggest")
                if (serviceUrl != null) {
                    appendParamIfAbsent("service_url", serviceUrl)
                }
                appendParamIfAbsent("snonce", snonce.value)
                // Cleared first, so a build whose challenge fails leaves no verifier from an
                // earlier call behind.
                com.google.android.gms.internal.atv_ads_framework.e.d = null
                // PKCE: random code verifier and its SHA-256 (S256) code challenge
                val verifierBytes = ByteArray(32)
                SecureRandom().nextBytes(verifierBytes)
                // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING. The 32 random bytes therefore become
                // 43 URL-safe characters with no '=' or line break.
                val codeVerifier = Base64.encodeToString(verifierBytes, 11)
                if (!TextUtils.isEmpty(codeVerifier)) {
                    var codeChallenge = ""
                    try {
                        val messageDigest = MessageDigest.getInstance("SHA-256")
                        val charset = Charset.forName("ISO_8859_1")
                        // The verifier is ASCII, so this yields one byte per character, 43 bytes.
                        // Their 32-byte SHA-256 digest is encoded with the same flags into a
                        // 43-character challenge.
                        val verifierData = codeVerifier.toByteArray(charset)
                        messageDigest.update(verifierData)
                        val digest = messageDigest.digest()
                        codeChallenge = Base64.encodeToString(digest, 11)
                    } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
                        Log.e(PKCEUtil.a.value, "SHA-256 is not supported on this device!")
                    } catch (unsupportedEncodingException: UnsupportedEncodingException) {
                        Log.e(PKCEUtil.a.value, "ISO-8859-1 encoding not supported on this device!")
                    }
                    // The challenge stays empty when either exception was caught. The verifier is
                    // then not stored and no PKCE parameters are sent.
                    if (!TextUtils.isEmpty(codeChallenge)) {
                        com.google.android.gms.internal.atv_ads_framework.e.d = codeVerifier
                        appendParamIfAbsent("code_challenge", codeChallenge)
                        appendParamIfAbsent("code_challenge_method", "S256")
                    }
                }
                appendParamIfAbsent("sdk", "7.3.0a")
                appendParamIfAbsent("scope", loginManager.j())
                if (loginManager.d()) {
                    appendParamIfAbsent("c_auth", "1")
                }
                val secureRandom = SecureRandom()

                // State and nonce each come from 32 fresh random bytes, giving 43-character
                // strings. State goes through the builder's state property, and nonce goes in as a
                // query parameter.
                val stateBytes = ByteArray(32)
                secureRandom.nextBytes(stateBytes)
                val state = Base64.encodeToString(stateBytes, 11)
                val nonceBytes = ByteArray(32)
                SecureRandom().nextBytes(nonceBytes)
                val nonce = Base64.encodeToString(nonceBytes, 11)
                this.state = state
                appendParamIfAbsent("nonce", nonce)
                // Stored after being placed in the builder, so the saved values match those in the
                // generated Uri.
                com.google.android.gms.internal.atv_ads_framework.e.b = state
                com.google.android.gms.internal.atv_ads_framework.e.c = nonce
            }
            // Called after the apply block has finished, so every parameter set above is present.
            return urlBuilder.generateAuthorizationUri()
        }
    }
}
