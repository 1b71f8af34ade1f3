/*
 * Decides whether to show a privacy-policy agreement dialog, exposes the outcome as a state flow,
 * and settles the user's answer. start stores the app and user ids, then runs decideDisplay.
 * decideDisplay checks, in order, the local agreement flag, the remote config, frequency control,
 * the remote agreement status and the contents. Only a Success result moves state to Display.
 * submit and skip emit a settled result on the Main dispatcher, log an event and set state to
 * Hidden. appId, userId and the PolicyAgreementState defaults are shared between these calls, so
 * start has to run before the others have meaningful data.
 */
package app.privacypolicy.agreement

import android.util.Log
import androidx.annotation.VisibleForTesting
import app.privacypolicy.PolicyAgreementState
import app.privacypolicy.PolicyLoggingData
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.LocalStorage
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.RemoteDataSource
import jp.co.weltalin.android.privacypolicyagreement.sdk.logger.onlogging.LoggingPhase
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.AgreementType
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ConfigResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.CurrentConfig
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ShouldDisplayModalResult
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.isAgree
import policy.dialog.PrivacyPolicyAgreement
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.EOFException
import java.io.InterruptedIOException
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/**
 * The constructor is internal, so outside the module instances come from whatever factory the
 * module provides. remote serves the config, agreement and contents calls, and storage keeps the
 * agreed flag and the last displayed date for each appId.
 */
class PolicyAgreementViewModel internal constructor(private val remote: RemoteDataSource, internal val storage: LocalStorage) {

    /**
     * Starts as Loading. It becomes Display only when start gets a Success, and Hidden after
     * submit or skip. No other path changes it.
     */
    val state = MutableStateFlow<DisplayState>(DisplayState.Loading)

    /**
     * Empty until start runs. decideDisplay and checkFrequencyControl use it as the storage key,
     * so calling them before start reads and writes under the empty key.
     */
    internal var appId = ""
    private var userId = ""

    /** The remote source and the user id under the names the submit reads. */
    internal val apiClient: RemoteDataSource get() = remote

    /**
     * Returns the userId that start stored, so it stays empty until start has run.
     */
    internal val clientId: String get() = userId

    /**
     * The ids are assigned before decideDisplay because decideDisplay reads both fields. The
     * shared type and version are cleared so that this run's logs cannot carry values left over
     * from an earlier run.
     */
    suspend fun start(appId: String, userId: String) {
        this.appId = appId
        this.userId = userId
        PolicyAgreementState.defaultAgreementType = null
        PolicyAgreementState.defaultVersion = null
        // Runs on the caller's dispatcher; only the UI-side work below is moved to Main.
        val shouldDisplayModalResult = decideDisplay()
        withContext(Dispatchers.Main) {
            when (shouldDisplayModalResult) {
                is ShouldDisplayModalResult.Success -> state.value = DisplayState.Display(
                    shouldDisplayModalResult.currentConfig,
                    shouldDisplayModalResult.contentsResponse
                )
                else -> {}
            }
            // The lambda receives every result, including the failure and already-agreed cases,
            // not only Success.
            FetchAndDisplayIfNeededLambda(this@PolicyAgreementViewModel, shouldDisplayModalResult)()
        }
        when (shouldDisplayModalResult) {
            is ShouldDisplayModalResult.Success -> {
                // By this point a Success means decideDisplay has set defaultAgreementType and
                // defaultVersion, so ppType and ppVer are normally filled in for the ppView event.
                val params = hashMapOf(
                    Pair("ppServ", PrivacyPolicyAgreement.pendingUrl ?: ""),
                    Pair("ppType", PolicyAgreementState.defaultAgreementType?.toValue() ?: ""),
                    Pair("ppVer", PolicyAgreementState.defaultVersion?.toString() ?: ""),
                )
                PrivacyPolicyAgreement.config.log("ppView", params)
                state.value= DisplayState.Display(
                    shouldDisplayModalResult.currentConfig,
                    shouldDisplayModalResult.contentsResponse
                )
            }
            else -> {
                /* nop */
            }
        }
    }

    /**
     * Does nothing unless state is Display. A second call after Hidden, or a call before start
     * succeeds, therefore returns without emitting or logging.
     */
    suspend fun submit() {
        val current = state.value
        if (current !is DisplayState.Display) {
            return
        }
        // The agreement write runs on IO, and its Boolean outcome is what decides the
        // OnAgreeResult emitted next.
        val isSuccess = withContext(Dispatchers.IO) {
            SetAgreementIsSuccessLambda(this@PolicyAgreementViewModel, current)()
        }
        withContext(Dispatchers.Main) {
            val onAgreeResult = OnAgreeResult.fromIsSuccess(isSuccess)
            // The emit happens on Main and suspends until the flow accepts the value, so the log
            // and the Hidden state follow only after that.
            PolicyAgreementState.settledResultFlow.emit(SettledResult.Agreed(onAgreeResult))
        }
        val params = hashMapOf(
            Pair("ppServ", PrivacyPolicyAgreement.pendingUrl ?: ""),
            Pair("ppType", PolicyAgreementState.defaultAgreementType?.toValue() ?: ""),
            Pair("ppVer", PolicyAgreementState.defaultVersion?.toString() ?: ""),
        )
        PrivacyPolicyAgreement.config.log("ppSubmit", params)
        // Set last, so observers see Hidden only after the result has been emitted and logged.
        state.value = DisplayState.Hidden
    }

    /**
     * Unlike submit, there is no state check here. A call in any state emits Denied(Skipped) and
     * ends in Hidden.
     */
    suspend fun skip() {
        withContext(Dispatchers.Main) {
            PolicyAgreementState.settledResultFlow.emit(SettledResult.Denied(OnSkipResult.Skipped))
        }
        val params = hashMapOf(
            Pair("ppServ", PrivacyPolicyAgreement.pendingUrl ?: ""),
            Pair("ppType", PolicyAgreementState.defaultAgreementType?.toValue() ?: ""),
            Pair("ppVer", PolicyAgreementState.defaultVersion?.toString() ?: ""),
        )
        PrivacyPolicyAgreement.config.log("ppSkip", params)
        state.value = DisplayState.Hidden
    }

    /**
     * Returns true when no display date is stored. Otherwise both instants are truncated to whole
     * seconds before comparing. For example, last = 1000900 ms gives 1000 s and now = 1060100 ms
     * gives 1060 s; with cacheDurationSec 60 that is 1060 >= 1060, so the result is true even
     * though only 59.2 s have passed. The now parameter lets a caller fix the clock.
     */
    @VisibleForTesting
    suspend fun checkFrequencyControl(appId: String, cacheDurationSec: Int, now: Date? = null): Boolean {
        val lastDisplay = (storage.readLastDisplayedDate(appId) ?: return true).time
        // compared in whole seconds
        return (now ?: Calendar.getInstance().time).time / 1000 >= lastDisplay / 1000 + cacheDurationSec
    }

    /**
     * Each check returns its own result as soon as it decides, and every check skips the ones
     * after it. Only the final Success path writes the last displayed date.
     */
    @VisibleForTesting
    suspend fun decideDisplay(): ShouldDisplayModalResult {
        // check agreement on local storage
        if (storage.readAgreed(appId) == true) {
            val params = hashMapOf(
                Pair("ppServ", PrivacyPolicyAgreement.pendingUrl ?: ""),
                Pair("ppType", PolicyAgreementState.defaultAgreementType?.toValue() ?: ""),
                Pair("ppVer", PolicyAgreementState.defaultVersion?.toString() ?: ""),
            )
            // A local agreed flag ends the decision here, before any network call.
            PrivacyPolicyAgreement.config.log("ppInfo", PolicyLoggingData(code = "I001", desc = "Already agreed on local storage.", phase = LoggingPhase.DISPLAY).params)
            return ShouldDisplayModalResult.AlreadyAgreeByLocalStorage
        }

        // get config
        val configResponse = try {
            val result = remote.getConfig(PrivacyPolicyAgreement.pendingUrl)
            if (result.isSuccessful) {
                // A successful HTTP response with a null body is reported as a parse failure
                // (T113), the same as a JSON error.
                result.body() ?: run {
                    PolicyAgreementState.PolicyErrorReporter.reportError(
                        PolicyLoggingData(code = "T113", desc = "Failed to fetch config: failed to parse the response. ", phase = LoggingPhase.DISPLAY)
                    )
                    return ShouldDisplayModalResult.FailedFetchConfig
                }
            } else {
                // log
                PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "T112", desc = "Failed to fetch config: HTTP status code was ${result.code()}.", phase = LoggingPhase.DISPLAY)
                )
                return ShouldDisplayModalResult.FailedFetchConfig
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // log
            when {
                // A timeout is recognised only by "timeout" appearing in the message. Any other
                // InterruptedIOException falls through to T119.
                e is InterruptedIOException && e.message?.contains("timeout") == true -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "T111", desc = "Failed to fetch config: timeout.", phase = LoggingPhase.DISPLAY)
                )
                e is JsonDataException || e is EOFException -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "T113", desc = "Failed to fetch config: failed to parse the response. ", phase = LoggingPhase.DISPLAY)
                )
                else -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "T119", desc = "Failed to fetch config: unknown error.", phase = LoggingPhase.DISPLAY)
                )
            }
            return ShouldDisplayModalResult.FailedFetchConfig
        }
        // Taken once, so every agreement is tested against the same instant.
        val updateAt = Calendar.getInstance().time
        // When isActive.android is false the result is null, which leads to I003 and
        // EnabledConfigIsNotExists below.
        val currentConfig = when (configResponse.isActive.android) {
            false -> {
                // 無効化された場合
                null
            }
            true -> {
                configResponse.agreements
                    .mapNotNull {
                        try {
                            // Both period ends are inclusive. An exception while reading the dates
                            // logs the error and drops only that entry.
                            val range = it.periodStart.time .. it.periodEnd.time
                            if (updateAt.time !in range) {
                                null
                            } else {
                                it
                            }
                        } catch (e: Exception) {
                            Log.e("PrivacyPolicyAgreement", "Date Parse Failed", e)
                            null
                        }
                    }.takeIf { it.isNotEmpty() }
                    ?.run {
                        // The entry with the latest periodStart wins. Ties are broken by index in
                        // the reversed list, so among equal starts the entry that came first in
                        // the response wins. For example, [A(1), B(5), C(5)] reverses to [C@0,
                        // B@1, A@2], and B@1 is the maximum.
                        toMutableList().apply { reverse() }.withIndex()
                            .maxWith(compareBy<IndexedValue<ConfigResponse.Agreements>>({ it.value.periodStart }, { it.index }))
                            .value
                    }
                    ?.let { agreementSetting ->
                        CurrentConfig(
                            configResponse.agreementVersion,
                            agreementSetting.cacheDurationSec,
                            agreementSetting.agreementType,
                            configResponse.timeout.getPpa,
                            configResponse.timeout.putPpa,
                        )
                    }
            }
        }
        // A null here covers both the inactive case and the case where no agreement period
        // contains updateAt.
        val config = when (currentConfig) {
            null -> {
                // enableConfig が存在しない場合
                val params = hashMapOf(
                    Pair("ppServ", PrivacyPolicyAgreement.pendingUrl ?: ""),
                    Pair("ppType", PolicyAgreementState.defaultAgreementType?.toValue() ?: ""),
                    Pair("ppVer", PolicyAgreementState.defaultVersion?.toString() ?: ""),
                )
                PrivacyPolicyAgreement.config.log("ppInfo", PolicyLoggingData(code = "I003", desc = "There is no valid config.", phase = LoggingPhase.DISPLAY).params)
                return ShouldDisplayModalResult.EnabledConfigIsNotExists
            }
            else -> currentConfig
        }
        // Set before the frequency check, so the I004 log and all later events carry this type and
        // version.
        PolicyAgreementState.defaultAgreementType = config.agreementType
        PolicyAgreementState.defaultVersion = config.agreementVersion
        // STRICTLY_REQUIRED agreements skip frequency control and go straight to the remote status
        // check.
        if (config.agreementType != AgreementType.STRICTLY_REQUIRED) {
            // 同意必須（strictly_required）の場合を除く
            // 頻度制御
            if (!checkFrequencyControl(appId, config.cacheDurationSec)) {
                val params = hashMapOf(
                    Pair("ppServ", PrivacyPolicyAgreement.pendingUrl ?: ""),
                    Pair("ppType", PolicyAgreementState.defaultAgreementType?.toValue() ?: ""),
                    Pair("ppVer", PolicyAgreementState.defaultVersion?.toString() ?: ""),
                )
                PrivacyPolicyAgreement.config.log("ppInfo", PolicyLoggingData(code = "I004", desc = "Suppressed by frequency control.", phase = LoggingPhase.DISPLAY).params)
                return ShouldDisplayModalResult.FrequencyControl
            }
        }
        // get agreement status on remote
        val agreementStatus = try {
            // The per-call timeout comes from the selected config, so it applies only after a
            // config has been chosen.
            remote.getAgreement(userId, config.getPpaTimeout).run {
                if (isSuccessful) {
                    body() ?: run {
                        PolicyAgreementState.PolicyErrorReporter.reportError(
                            PolicyLoggingData(code = "P113", desc = "Failed to fetch agreement status: failed to parse the response.", phase = LoggingPhase.DISPLAY)
                        )
                        return ShouldDisplayModalResult.FailedFetchPpa
                    }
                } else {
                    PolicyAgreementState.PolicyErrorReporter.reportError(
                        PolicyLoggingData(code = "P112", desc = "Failed to fetch agreement status: HTTP status code was ${code()}.", phase = LoggingPhase.DISPLAY)
                    )
                    return ShouldDisplayModalResult.FailedFetchPpa
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            when {
                e is InterruptedIOException && e.message?.contains("timeout") == true -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "P111", desc = "Failed to fetch agreement status: timeout.", phase = LoggingPhase.DISPLAY)
                )
                e is JsonDataException || e is EOFException -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "P113", desc = "Failed to fetch agreement status: failed to parse the response.", phase = LoggingPhase.DISPLAY)
                )
                else -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "P119", desc = "Failed to fetch agreement status: unknown error.", phase = LoggingPhase.DISPLAY)
                )
            }
            return ShouldDisplayModalResult.FailedFetchPpa
        }
        // agreement status on remote
        if (agreementStatus.isAgree()) {
            val params = hashMapOf(
                Pair("ppServ", PrivacyPolicyAgreement.pendingUrl ?: ""),
                Pair("ppType", PolicyAgreementState.defaultAgreementType?.toValue() ?: ""),
                Pair("ppVer", PolicyAgreementState.defaultVersion?.toString() ?: ""),
            )
            PrivacyPolicyAgreement.config.log("ppInfo", PolicyLoggingData(code = "I005", desc = "Already agreed on remote.", phase = LoggingPhase.DISPLAY).params)
            // すでに remote 側では「同意済み」の状態
            // local storage の「同意済み」にセットする
            storage.writeAgreed(appId)
            return ShouldDisplayModalResult.AlreadyAgreeByPpa
        }
        // get content
        val contentsResponse = try {
            // Contents are requested for the config's agreementVersion, which is the same version
            // recorded in defaultVersion.
            remote.getContent(config.agreementVersion).run {
                if (isSuccessful) {
                    body() ?: run {
                        PolicyAgreementState.PolicyErrorReporter.reportError(
                            PolicyLoggingData(code = "T213", desc = "Failed to fetch contents: failed to parse the response.", phase = LoggingPhase.DISPLAY)
                        )
                        return ShouldDisplayModalResult.FailedFetchContents
                    }
                } else {
                    PolicyAgreementState.PolicyErrorReporter.reportError(
                        PolicyLoggingData(code = "T212", desc = "Failed to fetch contents: HTTP status code was ${code()}.", phase = LoggingPhase.DISPLAY)
                    )
                    return ShouldDisplayModalResult.FailedFetchContents
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            when {
                e is InterruptedIOException && e.message?.contains("timeout") == true -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "T211", desc = "Failed to fetch contents: timeout.", phase = LoggingPhase.DISPLAY)
                )
                e is JsonDataException || e is EOFException -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "T213", desc = "Failed to fetch contents: failed to parse the response.", phase = LoggingPhase.DISPLAY)
                )
                else -> PolicyAgreementState.PolicyErrorReporter.reportError(
                    PolicyLoggingData(code = "T219", desc = "Failed to fetch contents: unknown error.", phase = LoggingPhase.DISPLAY)
                )
            }
            return ShouldDisplayModalResult.FailedFetchContents
        }

        // 最後に表示した日時を保存
        val currentDate = Calendar.getInstance().time
        // Written only after the contents arrive, so an earlier failure leaves the frequency
        // window unchanged. The date is recorded at decision time, not when the dialog is actually
        // shown.
        storage.writeLastDisplayedDate(currentDate, appId)

        // Carries the chosen config and the fetched contents, which start copies into
        // DisplayState.Display.
        return ShouldDisplayModalResult.Success(
            currentConfig = config,
            contentsResponse = contentsResponse
        )
    }


}
