/*
 * Dispatches a single-argument call to one of two behaviours picked by lambdaIndex, casting both
 * receiver and argument to the types that branch expects; a mismatched type throws
 * ClassCastException.
 */
package app.lambdas

import androidx.lifecycle.viewModelScope
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.input.InputHistoryViewModel
import jp.co.weltalin.android.apps.transit.ui.fragment.input.ItemClickCoroutine
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptorImpl

/**
 * Function shared by several lambdas; [lambdaIndex] selects which one runs on [receiver].
 */
class InputHistoryMapper(
    private val receiver: Any,
    private val lambdaIndex: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (lambdaIndex) {
            // Index 0 hands the Int argument and the receiver to SerialDescriptorImpl.b and
            // returns its result.
            0 -> {
                val index = value as Int
                SerialDescriptorImpl.b(receiver as SerialDescriptorImpl, index)
            }
            else -> {
                val stationData = value as StationData
                val viewModel: InputHistoryViewModel = (receiver as InputHistoryFragment).viewModel
                // Any other index starts ItemClickCoroutine in the view model scope without
                // waiting for it, so the call returns Unit at once.
                viewModel.viewModelScope.launch(block = ItemClickCoroutine(stationData, viewModel, null))
                Unit
            }
        }
}
