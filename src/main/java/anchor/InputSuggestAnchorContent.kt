package anchor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter

/**
 * The suggestion list's section links, in the list's order of the sections; a tap hands the
 * section to onClick (the list scrolls to it).
 */
data class InputSuggestAnchorUiState(
    val sections: List<InputSuggestListAdapter.SectionType> = emptyList(),
    val onClick: (InputSuggestListAdapter.SectionType) -> Unit = {},
)

@Composable
fun InputSuggestAnchorContent(uiState: InputSuggestAnchorUiState) {
    Row {
        uiState.sections.forEach { type ->
            Text(
                text = stringResource(type.stringRes),
                modifier = Modifier.clickable { uiState.onClick(type) }.padding(12.dp),
            )
        }
    }
}
