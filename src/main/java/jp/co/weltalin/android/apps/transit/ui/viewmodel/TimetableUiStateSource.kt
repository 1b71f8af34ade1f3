/*
 * Contract for a source of bus and train UI content, each observed as a StateFlow.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import jp.co.weltalin.android.apps.transit.util.ContentState
import kotlinx.coroutines.flow.StateFlow

interface TimetableUiStateSource {
    val busState: StateFlow<ContentState>
    val trainState: StateFlow<ContentState>
}
