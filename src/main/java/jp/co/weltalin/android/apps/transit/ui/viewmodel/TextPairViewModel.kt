/*
 * Holds a title and a subtitle as state flows that start null, and each ...Flow property is the
 * same instance.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class TextPairViewModel : ViewModel() {
    val titleText = MutableStateFlow<String?>(null)
    val titleTextFlow = titleText

    val subtitleText = MutableStateFlow<String?>(null)
    val subtitleTextFlow = subtitleText
}
