/*
 * Fetches the fare for one ticket group of an express ticket result and publishes it as a sealed
 * state. loadTrainReplacePrice resolves the group and answers from an in-memory cache when it can.
 * Otherwise it posts the serialized search data and the group, moving through LoadingState to
 * LoadedState or ErrorState. Each call takes a new sequence number, and a callback only sets the
 * state if no newer call has started, although any successful body is still cached.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import app.api.client.CallRegistry
import app.api.client.CallbackWrapper
import androidx.lifecycle.ViewModel
import jp.co.weltalin.android.apps.transit.api.TrainReplacePrice
import jp.co.weltalin.android.apps.transit.api.data.TrainReplacePriceData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.callanix.data.WrappedCallaNixDataList
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrainReplacePriceViewModel : ViewModel() {
    private val _state: MutableStateFlow<TrainReplacePriceState> = MutableStateFlow(TrainReplacePriceState.LoadingState)
    /**
     * Exposes the same mutable flow, so code outside can also set the state.
     */
    val stateView: MutableStateFlow<TrainReplacePriceState> = _state
    val calls = CallRegistry()
    private val priceService = TrainReplacePrice()
    /**
     * Keyed by ticket group; nothing here removes entries, so a fetched fare is reused for the
     * model's lifetime.
     */
    val priceCache: LinkedHashMap<String, TrainReplacePriceData> = LinkedHashMap()
    private var requestSeq = 0

    fun loadTrainReplacePrice(dataList: WrappedCallaNixDataList, ticketGroup: String?) {
        // Taken before any early return, so idle, cached and error answers also supersede a
        // request in flight. For example, group A is pending as call 1, then a cached group B
        // becomes call 2; A's later response is cached, but the state stays on B.
        val seq = ++requestSeq
        val now = dataList.callaNixExpTicketTabData
        // An explicit ticketGroup wins; null falls back to the tab's active group.
        val group = ticketGroup ?: now?.expTicket?.activeGroup
        if (now == null || group == null) {
            _state.value = TrainReplacePriceState.IdleState
            return
        }
        val id = group
        // A cache hit skips both LoadingState and the network.
        priceCache[id]?.let { _state.value = TrainReplacePriceState.LoadedState(it, id); return }
        _state.value = TrainReplacePriceState.LoadingState
        // Any missing request field gives ErrorState with code 0, right after the LoadingState
        // above.
        if (now.serializeData == null || now.orgParams == null || now.engineVer == null) {
            _state.value = TrainReplacePriceState.ErrorState(id)
            return
        }
        val opt1 = now.serializeData!!
        val opt2 = now.orgParams!!
        val ver1 = now.engineVer!!
        val params = LinkedHashMap<String, String>()
        params["serialize"] = opt1
        params["orgParams"] = opt2
        params["ticketGroup"] = id
        params["engineVer"] = ver1
        val call = priceService.service.post(params)
        call.enqueue(CallbackWrapper(object : Callback<TrainReplacePriceData> {
            override fun onResponse(call: Call<TrainReplacePriceData>, response: Response<TrainReplacePriceData>) {
                // A null body becomes ErrorState with code 0; a non-null body is cached even when
                // its result is discarded as stale.
                val result: TrainReplacePriceState = response.body()?.let {
                    priceCache[id] = it
                    TrainReplacePriceState.LoadedState(it, id)
                } ?: TrainReplacePriceState.ErrorState(id)
                if (seq == requestSeq) _state.value = result
            }

            override fun onFailure(call: Call<TrainReplacePriceData>, t: Throwable) {
                if (seq != requestSeq) return
                // Only ApiFailException carries a server code; any other failure reports code 0.
                _state.value =
                        if (t is ApiFailException) TrainReplacePriceState.ErrorState(t.code, id)
                        else TrainReplacePriceState.ErrorState(id)
            }
        }))
        calls.add(call)
    }


    sealed class TrainReplacePriceState {
        class ErrorState(val code: Int, val ticketGroup: String?) : TrainReplacePriceState() {
            /**
             * Code 0 marks an error with no API code.
             */
            constructor(ticketGroup: String?) : this(0, ticketGroup)
        }

        object LoadingState : TrainReplacePriceState()

        object IdleState : TrainReplacePriceState()

        class LoadedState(val data: TrainReplacePriceData, val ticketGroup: String?) : TrainReplacePriceState()
    }

}
