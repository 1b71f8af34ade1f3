/*
 * Wraps InputSuggestAnchorContent in an AbstractComposeView so classic layouts can host it.
 * updateUiState swaps the whole state, and because Content reads it, the content recomposes with
 * each new value.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.suggest

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import anchor.InputSuggestAnchorContent
import anchor.InputSuggestAnchorUiState

class InputSuggestAnchor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : AbstractComposeView(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val inputSuggestAnchorUiState: MutableState<InputSuggestAnchorUiState> = mutableStateOf(InputSuggestAnchorUiState())

    @Composable
    override fun Content() {
        InputSuggestAnchorContent(
            uiState = inputSuggestAnchorUiState.value,
        )
    }

    /**
     * Replaces rather than merges, so callers must pass a complete state each time.
     */
    fun updateUiState(uiState: InputSuggestAnchorUiState) {
        inputSuggestAnchorUiState.value = uiState
    }
}
