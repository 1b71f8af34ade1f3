/*
 * Derives the notification screen's UI state from the view model's stored preferences and the
 * flags passed at construction, then publishes it. updateState reads the instant-stop preference
 * and each direction's daily settings, maps them to state values, and writes one UiState into the
 * view model's mutableUiState, so observers see all four parts change together.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel.melribex

import push.DailyMelriBexParser

class UpdateStateLambda(private val viewModel: OthersRegistRailAndPushMelribexViewModel, private val permissionGranted: Boolean, private val includePushSettings: Boolean, private val pushEnabled: Boolean) {

    fun updateState() {
        // A missing instant_stop_all key reads as false, so with permission granted the immediate
        // state defaults to On; a denied permission takes precedence over the stored flag.
        val instantStopAll = viewModel.pushMelriBexRepository.prefs.getBoolean("instant_stop_all", false)
        val immediateNotificationState = when {
            !permissionGranted -> OthersRegistRailAndPushMelribexViewModel.ImmediateNotificationState.PermissionDenied
            instantStopAll -> OthersRegistRailAndPushMelribexViewModel.ImmediateNotificationState.Off
            else -> OthersRegistRailAndPushMelribexViewModel.ImmediateNotificationState.On
        }
        // When includePushSettings is false both daily states become PermissionDenied whatever is
        // stored; otherwise the stored topic id is parsed into a distribution id and time.
        val dailyNotificationStateGoing = if (!includePushSettings) {
            OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.PermissionDenied
        } else {
            if (viewModel.sharedPrefUtilGoing.isNotificationEnabled2()) {
                // If the flag is enabled but DailyMelriBexParser.parse returns null for the stored
                // topic id, the state shows as Off rather than On.
                DailyMelriBexParser.parse(viewModel.sharedPrefUtilGoing.getTopicId2())?.let { (distId, time) ->
                    OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.On(
                        distId,
                        time
                    )
                } ?: OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.Off
            } else {
                OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.Off
            }
        }
        // Same rules as the going direction, applied to the returning preferences.
        val dailyNotificationStateReturning = if (!includePushSettings) {
            OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.PermissionDenied
        } else {
            if (viewModel.sharedPrefUtilReturning.isNotificationEnabled2()) {
                DailyMelriBexParser.parse(viewModel.sharedPrefUtilReturning.getTopicId2())?.let { (distId, time) ->
                    OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.On(
                        distId,
                        time
                    )
                } ?: OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.Off
            } else {
                OthersRegistRailAndPushMelribexViewModel.DailyNotificationState.Off
            }
        }
        viewModel.mutableUiState.value = OthersRegistRailAndPushMelribexViewModel.UiState(
            immediateNotificationState,
            dailyNotificationStateGoing,
            dailyNotificationStateReturning,
            pushEnabled
        )
    }

}
