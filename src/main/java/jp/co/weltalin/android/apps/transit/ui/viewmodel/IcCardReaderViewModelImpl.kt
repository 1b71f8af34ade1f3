/*
 * Reads a card balance from an NFC tag and turns it into display state, while keeping an ad loaded
 * beside it. readFrom does the read synchronously on the caller's thread. It reports the outcome
 * through the callback (and, on failure, the dialog flow), then launches a coroutine that finishes
 * measuring the ad currently shown and loads a new one. adState is shared eagerly in
 * viewModelScope, so the first ad load starts as soon as the view model is built. onCleared
 * finishes any measurement still open and clears the ad list.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.nfc.Tag
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.iccard.ad.IcCardAdRepositoryImpl
import app.iccard.state.AdState
import app.iccard.state.BalanceState
import felica.FelicaReaderHolder
import ads.feedback.NativeAdMeasurement
import jp.co.weltalin.android.apps.transit.ui.activity.IcCardReadCallback
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardDialogState
import jp.co.weltalin.android.apps.transit.ui.uistate.IcCardUltHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class IcCardReaderViewModelImpl(
        private val cardReader: FelicaReaderHolder,
        private val repository: IcCardAdRepositoryImpl
) : IcCardReaderViewModel, ViewModel() {

    /**
     * Starts idle and changes only after a successful read; a failed read leaves the last balance
     * in place.
     */
    private val balanceFlowMutable = MutableStateFlow<BalanceState>(BalanceState.IdleState)
    private val balanceFlow = balanceFlowMutable.asStateFlow()
    override val balanceStateFlow get() = balanceFlow

    /**
     * Starts hidden; besides callers of setDialogState, only a failed read changes it, to
     * READ_ERROR.
     */
    private val dialogStateMutable = MutableStateFlow(IcCardDialogState.HIDDEN)
    override val dialogStateFlow = dialogStateMutable.asStateFlow()

    /**
     * Reads LoadingState until the repository emits. With Eagerly, collection begins at
     * construction, so onStart's loadAd runs once then; later loads come from readFrom.
     */
    override val adState = repository.adStateFlow
            .onStart { repository.loadAd() }
            .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = AdState.LoadingState)

    override fun setDialogState(dialogState: IcCardDialogState) {
        dialogStateMutable.value = dialogState
    }

    override fun readFrom(tag: Tag, callback: IcCardReadCallback) {
        val reader = cardReader.reader
        // Any exception thrown by the reader, and any negative balance, ends up as a failed
        // Result.
        val result: Result<Int> = try {
            val balance = reader.readBalance(tag)
            if (balance < 0) {
                throw Exception("Invalid balance: ${balance}")
            }
            Result.success(reader.readBalance(tag))
        } catch (e: Exception) {
            Result.failure(e)
        }
        // On failure the balance flow is untouched; the dialog is switched to READ_ERROR before
        // the callback runs, so the callback already sees the error state.
        if (result.exceptionOrNull() != null) {
            setDialogState(IcCardDialogState.READ_ERROR)
            callback.invoke(IcCardUltHandler.IcCardReadResultEvent.FAILURE)
        } else {
            val balance = result.getOrThrow()

            // The shown amount is formatted with the default locale's grouping. For example, 980
            // gives LowBalance("980"), 12345 gives HighBalance("12,345"), and 73000 is capped to
            // MaxBalance("50,000").
            val nextBalanceState = when {
                (balance in (0 until 1000)) -> BalanceState.BalanceDisplay.LowBalance(String.format("%,d", balance))
                (balance in 1000 until 50000) -> BalanceState.BalanceDisplay.HighBalance(String.format("%,d", balance))
                (balance in 50000..Int.MAX_VALUE) -> BalanceState.BalanceDisplay.MaxBalance(String.format("%,d", 50000))
                else -> BalanceState.BalanceDisplay.LowBalance(String.format("%,d", balance))
            }

            balanceFlowMutable.value = nextBalanceState
            callback.invoke(IcCardUltHandler.IcCardReadResultEvent.SUCCESS)
        }
        // Runs after every read, successful or not. Measurement is finished before loadAd, because
        // a new ad would replace the SuccessState whose data is measured here.
        viewModelScope.launch {
            // 表示中の広告の計測を完了させる
            (adState.value as? AdState.SuccessState)?.let {
                NativeAdMeasurement.finishMeasurement(it.adData)
            }
            repository.loadAd()
        }
    }

    /**
     * Closes the measurement of whatever ad is still shown, then clears the service's ad list if
     * it has one.
     */
    override fun onCleared() {
        super.onCleared()
        (adState.value as? AdState.SuccessState)?.let {
            NativeAdMeasurement.finishMeasurement(it.adData)
        }
        repository.adService.adList?.clearAdList()
    }

}
