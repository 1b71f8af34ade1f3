/*
 * Holds two integer state flows, both starting at zero, which callers read and set directly.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class BadgeCountViewModel : ViewModel() {
    val badgeCount = MutableStateFlow(0)
    val unreadCount = MutableStateFlow(0)
}
