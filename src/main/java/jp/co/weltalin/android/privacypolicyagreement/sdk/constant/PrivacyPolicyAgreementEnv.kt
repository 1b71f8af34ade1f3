/*
 * Gives each environment its consent API host and static content base URL. STG and PROD share the
 * API host, while DEV and STG share the content URL.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.constant

internal enum class PrivacyPolicyAgreementEnv {
    DEV,
    STG,
    PROD;

    fun getPpaUrl(): String = when(this) {
        DEV -> "https://dev.consent-api.example"
        STG -> "https://consent-api.example"
        PROD -> "https://consent-api.example"
    }

    /**
     * True only for DEV.
     */
    val accessDevPpa: Boolean
        get() = when (this) {
            DEV -> true
            STG -> false
            PROD -> false
        }

    /** The two hosts under the property names the remote source reads. */
    val ppaUrl: String @JvmName("ppaUrl") get() = getPpaUrl()

    /**
     * Without JvmName, this getter would compile to the same JVM signature as getConfigContentsUrl
     * below and clash with it.
     */
    val configContentsUrl: String @JvmName("configContentsUrl") get() = getConfigContentsUrl()

    fun getConfigContentsUrl(): String = when (this) {
        DEV -> "https://test-static.example/images/privacy-policy-consent/"
        STG -> "https://test-static.example/images/privacy-policy-consent/"
        PROD -> "https://static.example/images/privacy-policy-consent/"
    }
}
