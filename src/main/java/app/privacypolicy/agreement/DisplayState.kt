/*
 * Models the agreement dialog's three states, loading, shown with a fetched config and contents,
 * or hidden; only Display carries data.
 */
package app.privacypolicy.agreement

import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.ContentsResponse
import jp.co.weltalin.android.privacypolicyagreement.sdk.vo.CurrentConfig

sealed class DisplayState {

    object Loading : DisplayState()

    data class Display(
        val currentConfig: CurrentConfig,
        val contentsResponse: ContentsResponse,
    ) : DisplayState()

    object Hidden : DisplayState()

    /** Display, as the dialog fragment names it. */
    typealias Display2 = Display
}
