/*
 * Holds app-wide privacy policy agreement state in a companion object: a settable default version
 * and agreement type, read back through read-only getters, and a shared flow that carries
 * agreement or skip results. The flow's one extra buffer slot lets an emission wait for slow
 * collectors without suspending the sender. Errors go through PolicyErrorReporter, which sends a
 * logging data's params as a "ppError" event.
 */
package app.privacypolicy

import app.privacypolicy.agreement.SettledResult
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import kotlinx.coroutines.flow.MutableSharedFlow
import policy.dialog.PrivacyPolicyAgreement

/**
 * PPAの状態
 */
class PolicyAgreementState {
    /**
     * 規約の種類とバージョンの定義
     */
    companion object {
        /**
         * 規約バージョン
         */
        var defaultVersion: Int? = null
        /**
         * 規約の種類
         */
        var defaultAgreementType: AgreementType? = null

        /**
         * 同意・スキップの結果
         */
        val settledResultFlow = MutableSharedFlow<SettledResult>(extraBufferCapacity = 1)

        /** The type, version and error log under the names the local storage reads. */
        val agreementType: AgreementType? get() = defaultAgreementType

        /**
         * Reads defaultVersion on each access, so it returns whatever was last assigned, or null
         * if nothing has been set.
         */
        val version: Int? get() = defaultVersion

        /**
         * Returns the single PolicyErrorReporter object, so every caller reports through the same
         * path.
         */
        internal val errorLogger: PolicyErrorReporter get() = PolicyErrorReporter
    }

    /**
     * PPAのエラーの送信
     */
    internal object PolicyErrorReporter {
        /**
         * PPAでエラーが起きたときにエラーログを送信する
         *
         * @property loggingData ログに渡すパラメーター
         */
        fun log(loggingData: PolicyLoggingData) = reportError(loggingData)

        /**
         * log only forwards here; either way the event name is always "ppError" and the payload is
         * the prebuilt params map.
         */
        fun reportError(loggingData: PolicyLoggingData) {
            PrivacyPolicyAgreement.config.logEvent("ppError", loggingData.params)
        }
    }
}
