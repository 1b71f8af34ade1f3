/*
 * Supplies the receiver for dialog button slot lambdas, whose DialogButton draws a flat text
 * button with its label in the dialog color resource.
 */
package app.iccard.dialog

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import jp.co.weltalin.android.apps.transit.R

class DialogButtonScope {
    @Composable
    fun DialogButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
        val dialogColor = colorResource(R.color.dialog_color)
        // RectangleShape replaces TextButton's default rounded shape, so the button has square
        // corners.
        TextButton(
            onClick = { onClick() },
            modifier = modifier,
            shape = RectangleShape,
            content = { Text(text = text, color = dialogColor) },
        )
    }
}
