package logging

import app.privacypolicy.PolicyAgreementState
import app.privacypolicy.PolicyLoggingData
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType

/**
 * The agreement submit's log: the current agreement type and version, and the listener that
 * reports an error entry.
 */
object PolicyLogger {
    val agreementType: AgreementType? get() = PolicyAgreementState.agreementType

    val agreementVersion: Int? get() = PolicyAgreementState.version

    val listener = Listener { PolicyAgreementState.errorLogger.log(it) }

    fun interface Listener {
        fun onLog(loggingData: PolicyLoggingData)
    }
}
