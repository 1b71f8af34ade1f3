/*
 * Persists two values per guid in a Preferences DataStore: whether the agreement was accepted, and
 * when it was last displayed, each under a key made from the guid plus a suffix. Every read and
 * write runs inside runCatching. A failure is passed to reportError with its own code and is not
 * rethrown, so a read returns null and a write returns normally.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.infra

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import java.util.Date

import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.adapter.DateJsonAdapter
import jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging.LoggingPhase

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import policy.dialog.AgreementCallback

import policy.dialog.PrivacyPolicyAgreement

import app.privacypolicy.PolicyAgreementState
import app.privacypolicy.PolicyLoggingData

internal class LocalStorage(
    logger: AgreementCallback,
    private val dataStore: DataStore<Preferences>,
) {

    suspend fun readAgreed(guid: String): Boolean? =
        runCatching {
            // A missing key gives false, so null comes back only when the read throws; a guid that
            // was never agreed to reads as false.
            dataStore.data.map { it[booleanPreferencesKey("${guid}_agreementStatus")] }.first() ?: false
        }
            .onFailure {
                reportError(
                    code = "L110",
                    errorMessage = "Failed to read agreement status from local storage.",
                )
            }
            .getOrNull()

    /**
     * Null has two causes: no date was stored, which is not logged, or the read or the parse
     * threw, which logs L210.
     */
    suspend fun readLastDisplayedDate(guid: String): Date? = runCatching {
        dataStore.data.map { it[stringPreferencesKey("${guid}_lastDisplayedDate")] }.first()?.let {
            DateJsonAdapter.dateFormat.parse(it)
        }
    }.onFailure {
        reportError(
            code = "L210",
            errorMessage = "Failed to read last displayed date from local storage.",
        )
    }.getOrNull()

    /**
     * Only true is ever stored here, and nothing in this class clears the flag.
     */
    suspend fun writeAgreed(guid: String) {
        runCatching {
            dataStore.edit {
                it[booleanPreferencesKey("${guid}_agreementStatus")] = true
            }
        }.onFailure {
            reportError(
                code = "L120",
                errorMessage = "Failed to write agreement status to local storage.",
            )
        }
    }

    internal suspend fun writeLastDisplayedDate(date: Date, guid: String) {
        runCatching {
            dataStore.edit {
                // Stored as text with the same formatter that readLastDisplayedDate parses with,
                // so both methods must keep using one format.
                it[stringPreferencesKey("${guid}_lastDisplayedDate")] = DateJsonAdapter.dateFormat.format(
                    date,
                )
            }
        }.onFailure {
            reportError(
                code = "L220",
                errorMessage = "Failed to write last displayed date to local storage.",
            )
        }
    }

    // Sends a local storage failure with the current service, agreement type and version to the logging listener.
    private fun reportError(code: String, errorMessage: String) {
        val service = PrivacyPolicyAgreement.service
        val agreementType = PolicyAgreementState.agreementType
        val version = PolicyAgreementState.version
        mapOf(
            "ppServ" to (service ?: ""),
            "ppType" to (agreementType?.toValue() ?: ""),
            "ppVer" to (version?.toString() ?: ""),
        )
        // Service, agreement type and version are passed to the logging data as they are, even
        // when null.
        PolicyAgreementState.errorLogger.log(
            PolicyLoggingData(service, agreementType, version, code, errorMessage, LoggingPhase.LOCAL_STORAGE),
        )
    }
}
