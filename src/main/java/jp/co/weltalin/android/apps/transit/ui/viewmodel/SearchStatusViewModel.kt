/*
 * Holds mutable state for a search status display: four visibility values that start as View.GONE,
 * two texts that start empty, and an icon resource that starts as R.drawable.icn_clouddone.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.apps.transit.R
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class SearchStatusViewModel : ViewModel() {
    val primaryVisibility = MutableStateFlow(View.GONE)
    /**
     * Each ...Flow property is the same MutableStateFlow instance as its partner, not a read-only
     * view, so a write through either name reaches every collector.
     */
    val primaryVisibilityFlow = primaryVisibility
    val secondaryVisibility = MutableStateFlow(View.GONE)
    val secondaryVisibilityFlow = secondaryVisibility
    val tertiaryVisibility = MutableStateFlow(View.GONE)
    val tertiaryVisibilityFlow = tertiaryVisibility
    val quaternaryVisibility = MutableStateFlow(View.GONE)
    val quaternaryVisibilityFlow = quaternaryVisibility

    val primaryText = MutableStateFlow("")
    val primaryTextFlow = primaryText
    val secondaryText = MutableStateFlow("")
    val secondaryTextFlow = secondaryText
    val iconResource = MutableStateFlow(R.drawable.icn_clouddone)
    val iconResourceFlow = iconResource
}
