package app.iccard.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Receiver of the dialog's button row; each DialogButton is one button slot in it.
 */
class DialogButtonsScope {
    @Composable
    fun DialogButton(content: @Composable DialogButtonScope.() -> Unit) {
        DialogButtonScope().content()
    }
}

/**
 * The dialog's button row, at the end edge. Null draws no row.
 */
@Composable
fun DialogButtons(buttons: (@Composable DialogButtonsScope.() -> Unit)?) {
    if (buttons == null) return
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        DialogButtonsScope().buttons()
    }
}
