package jp.co.weltalin.cybevio.sso.fido

import android.os.CancellationSignal

/**
 * Cancel credential request when error occurs.
 * Create request case.
 */
internal class CancelCreateOnError(private val cancellationSignal: CancellationSignal) : (Throwable) -> Unit {

    /**
     * Execute CancellationSignal when error occurs.
     */
    override fun invoke(throwable: Throwable) {
        // Any throwable cancels the pending create request; the throwable is never inspected.
        cancellationSignal.cancel()
    }
}
