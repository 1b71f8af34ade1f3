/*
 * Emits the keep state of a station or bus stop as a stream of ToggleState values. ToggleUnknown
 * is sent first; then a registration request is enqueued, and its callback fills viewModel.items
 * with the registered ids, sends whether the shown station is among them and closes the channel.
 * Login errors send ToggleOn, while other failures and cancellation send ToggleOff. awaitClose
 * keeps the producer suspended until one of these closes it, and it cancels the call if the
 * collector stops first.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import androidx.fragment.app.FragmentActivity
import app.api.client.CallbackWrapper
import app.api.client.CancellableCallback
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.BusRegistration
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.exception.YJDNAuthException
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoFragment.StationInfoViewType
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.cybevio.sso.YJLoginException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import retrofit2.Call
import retrofit2.Response

internal suspend fun ProducerScope<SpotViewModel.ToggleState>.getKeepState(
    activity: FragmentActivity,
    station: StationData?,
    type: StationInfoViewType,
    viewModel: SpotViewModel
) {
    // 結果が帰ってくるまで未判定表示
    trySend(SpotViewModel.ToggleState.ToggleUnknown)

    // entrySetのIDは駅：スポット名、バス：ターミナルID
    val registration: Registration = when (type) {
        StationInfoViewType.Bus -> BusRegistration()
        else -> StationRegistration()
    }
    // The call is held in a local so awaitClose can cancel it.
    val call = registration.createCall()
    call.enqueue(CallbackWrapper(object : CancellableCallback<RegistrationData> {
        override fun onResponse(
            call: Call<RegistrationData>,
            response: Response<RegistrationData>
        ) {
            val feature = response.body()?.feature
            //バス以外は保存する
            if (type != StationInfoViewType.Bus) {
                MessageUtils.saveStationInfo(activity, GsonProvider.gson.toJson(feature))
            }
            // Entries are read under the keys "0", "1" and so on, up to size(), so the bundle must
            // use consecutive index keys.
            val bundle = registration.toBundle(feature)
            var found = false
            bundle?.let {
                // Bus entries are keyed by id and others by name. Empty ids and ids already
                // present are skipped, and nothing here clears items, so the list only grows
                // across calls.
                for (i in 0 until it.size()) {
                    val stationData = it[i.toString()] as StationData?
                    val id = if (type == StationInfoViewType.Bus) {
                        stationData?.id
                    } else {
                        stationData?.name
                    }
                    if (!id.isNullOrEmpty() && !viewModel.items.contains(id)) {
                        viewModel.items.add(id)
                    }
                }
                station?.let { loadStation ->
                    //現在の表示駅・バス停がキープ済みかをチェック
                    for (i in 0 until it.size()) {
                        val stationData = it[i.toString()] as StationData?
                        val stationId = if (type == StationInfoViewType.Bus) {
                            stationData?.id
                        } else {
                            stationData?.name
                        }
                        // && binds tighter than ||, so a name match counts for every type. For
                        // buses, stationId holds the entry's id, so the name test compares the
                        // shown name with an id.
                        if (type == StationInfoViewType.Bus && loadStation.id == stationId
                            || loadStation.name == stationId
                        ) {
                            found = true
                            break
                        }
                    }
                }
            }
            // found stays false when the body or the bundle is null, so an empty reply shows as
            // not kept.
            trySend(SpotViewModel.ToggleState.ToggleChanged(found))
            close()
        }

        override fun onFailure(call: Call<RegistrationData>, t: Throwable) {
            if (t is YJLoginException || t is YJDNAuthException) {
                // ログインしてない場合は問答無用でOnにする
                trySend(SpotViewModel.ToggleState.ToggleOn)
                close()
            } else {
                trySend(SpotViewModel.ToggleState.ToggleOff())
                close()
            }
        }

        override fun onCanceled() {
            trySend(SpotViewModel.ToggleState.ToggleOff())
            close()
        }
    }))

    // Also runs after the callbacks close the channel, so cancel is called on a finished call as
    // well.
    awaitClose {
        call.cancel()
    }
}
