package jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme

public enum class PrivacyPolicyAgreementThemeEnum {
    /**
     * Follow system theme.
     */
    SYSTEM,

    /**
     * Light theme.
     */
    LIGHT,

    /**
     * Dark theme.
     */
    DARK,
    ;

    public companion object {
        /**
         * Default theme.
         */
        @JvmField
        public val DEFAULT: PrivacyPolicyAgreementThemeEnum = SYSTEM
    }
}
