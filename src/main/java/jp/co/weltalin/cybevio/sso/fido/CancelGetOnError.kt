package jp.co.weltalin.cybevio.sso.fido

import android.os.CancellationSignal

/**
 * Cancel credential request when error occurs.
 * Get request case.
 */
internal class CancelGetOnError(private val cancellationSignal: CancellationSignal) : (Throwable) -> Unit {

    /**
     * Execute CancellationSignal when error occurs.
     */
    override fun invoke(throwable: Throwable) {
        // Any throwable cancels the pending get request, as CancelCreateOnError does for create.
        cancellationSignal.cancel()
    }
}
