/*
 * Sends an AGREE status for the displayed config's agreement version and returns whether it
 * succeeded. invoke turns a thrown error, a non-success HTTP status or a missing body into false,
 * and logs an error code for each. Only a true result writes the agreement to storage under the
 * app id. Each code goes to the logger listener with the service name, agreement type and version,
 * tagged with the SUBMIT phase.
 */
package app.privacypolicy.agreement

import com.squareup.moshi.JsonDataException
import java.io.EOFException
import java.io.InterruptedIOException
import kotlin.coroutines.cancellation.CancellationException
import jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging.LoggingPhase
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaAgreementStatus
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.PpaSetAgreementRequest
import logging.PolicyLogger
import app.privacypolicy.PolicyLoggingData
import policy.dialog.PrivacyPolicyAgreement

class SetAgreementIsSuccessLambda(
    private val repository: PrivacyPolicyAgreementRepository,
    private val displayState: DisplayState.Display,
) {
    suspend operator fun invoke(): Boolean {
        val response = try {
            repository.apiClient.setAgreement(
                repository.clientId,
                displayState.currentConfig.putPpaTimeout,
                PpaSetAgreementRequest(displayState.currentConfig.agreementVersion, PpaAgreementStatus.AGREE),
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of being logged as an
            // unknown failure (P129).
            throw e
        } catch (e: Throwable) {
            // Other failures thrown by the call are logged and turned into false, never rethrown.
            reportSettingAgreementFailure(e)
            return false
        }

        return try {
            // A response that arrived with a failing status, such as 500, is logged as P122 with
            // that code in its message.
            if (!response.rawResponse.isSuccessful) {
                val code = response.rawResponse.code
                report(
                    code = "P122",
                    message = "Failed to update agreement status: HTTP status code was $code.",
                )
                return false
            }

            // A success status with no parsed body gets the same code as a JSON parsing error.
            if (response.body == null) {
                report(
                    code = "P123",
                    message = "Failed to update agreement status: failed to parse the response."
                )
                return false
            }

            true
        } catch (e: Throwable) {
            reportSettingAgreementFailure(e)
            return false
        }
            .also {

                // Storage is written only after both checks pass, so any false result skips
                // writeAgreed.
                if(it){
                    repository.storage.writeAgreed(repository.appId)
                }
            }
    }

    private fun reportSettingAgreementFailure(e: Throwable) {
        // A timeout is recognised only as an InterruptedIOException whose message contains
        // "timeout". A null message, or any other exception type, falls through to the checks
        // below.
        val isTimeout = e is InterruptedIOException && (e.message?.contains("timeout") ?: false)
        when {
            isTimeout -> report(
                code = "P121",
                message = "Failed to update agreement status: timeout.",
            )
            // JSON and end-of-stream errors count as parse failures; anything else becomes P129.
            e is JsonDataException || e is EOFException -> report(
                code = "P123",
                message = "Failed to update agreement status: failed to parse the response.",
            )
            else -> report(
                code = "P129",
                message = "Failed to update agreement status: unknown error.",
            )
        }
    }

    private fun report(code: String, message: String) {
        val serviceName = PrivacyPolicyAgreement.serviceName
        val agreementType = PolicyLogger.agreementType
        val agreementVersion = PolicyLogger.agreementVersion
        // The parameter map is built but not passed on.
        mapOf(
            "ppServ" to (serviceName ?: ""),
            "ppType" to (agreementType?.toValue() ?: ""),
            "ppVer" to (agreementVersion?.toString() ?: ""),
        )
        PolicyLogger.listener.onLog(
            PolicyLoggingData(serviceName, agreementType, agreementVersion, code, message, LoggingPhase.SUBMIT)
        )
    }
}
