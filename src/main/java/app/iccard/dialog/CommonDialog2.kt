/*
 * Shows a modal dialog built in Compose, filling the window width less a 20dp margin on each side.
 * showDialog opens the platform dialog and puts a rectangular card inside it. The card holds
 * CommonDialog, which hands off to showContent. showContent stacks an optional spinner, the title
 * row from showTitle, the caller's content and the button row in one padded column. Nothing is
 * stored between calls: every input arrives as a parameter, and the caller decides how long the
 * dialog stays open.
 */
package app.iccard.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import jp.co.weltalin.android.apps.transit.R

object CommonDialog2 {

/**
 * Passes every argument unchanged to showContent, where showProgress is received as
 * isIndeterminate.
 */
@Composable
private fun CommonDialog(
    title: String,
    painter: Painter?,
    showProgress: Boolean,
    content: @Composable () -> Unit,
    dismissButton: (@Composable DialogButtonScope.() -> Unit)?,
    confirmButton: (@Composable DialogButtonScope.() -> Unit)?
) {
    showContent(showProgress, title, painter, content, dismissButton, confirmButton)
}

@Composable
private fun showContent(
    isIndeterminate: Boolean,
    title: String,
    painter: Painter?,
    content: @Composable () -> Unit,
    dismissButton: (@Composable DialogButtonScope.() -> Unit)?,
    confirmButton: (@Composable DialogButtonScope.() -> Unit)?
) {
    // The 20dp padding sits inside the card, so the content ends up 40dp from each side of the
    // window.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.Bottom,
    ) {
        if (isIndeterminate) {
            // Padding is applied after size, so the 16dp gap is taken out of the 50dp box and
            // leaves 34dp of height for the spinner.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(50.dp)
                    .align(CenterHorizontally)
                    .padding(bottom = 16.dp),
                color = colorResource(id = R.color.v1_surface_main)
            )
        }

        showTitle(title, painter)

        content()

        // A button row is built only when at least one button lambda is given; with none,
        // DialogButtons receives null. The dismiss button is always placed before the confirm
        // button.
        val buttons: (@Composable DialogButtonsScope.() -> Unit)? = if (dismissButton != null || confirmButton != null) {
            {
                dismissButton
                    ?.let {
                        DialogButton {
                            // The receiver of the DialogButton block is passed on as the caller's
                            // DialogButtonScope receiver.
                            it(this)
                        }
                    }
                confirmButton
                    ?.let {
                        DialogButton {
                            it(this)
                        }
                    }
            }
        } else {
            null
        }
        DialogButtons(buttons)
    }
}

/**
 * The dialog stays up for as long as this call stays in composition, and onDismissRequest only
 * reports a back press or an outside tap. To close the dialog, the caller must stop calling this.
 */
@JvmStatic
@Composable
fun showDialog(
    title: String,
    painter: Painter? = null,
    showProgress: Boolean = false,
    onDismissRequest: () -> Unit,
    confirmButton: (@Composable DialogButtonScope.() -> Unit)? = null,
    dismissButton: (@Composable DialogButtonScope.() -> Unit)? = null,
    content: @Composable () -> Unit = {}
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Card(
            shape = RectangleShape,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.v1_surface_primary)
            )
        ) {
            CommonDialog(
                title = title,
                painter = painter,
                showProgress = showProgress,
                content = content,
                dismissButton = dismissButton,
                confirmButton = confirmButton,
            )
        }
    }
}

@JvmStatic
@Composable
fun showTitle(title: String, painter: Painter?) {
    // The icon is drawn only when painter is not null, as a 32dp image with a 10dp gap before the
    // title.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = CenterVertically,
    ) {
        painter?.let {
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(32.dp)
            )
        }
        Text(
            text = title,
            color = colorResource(id = R.color.v1_text_primary),
            fontSize = 20.sp,
            textAlign = TextAlign.Start,
        )
    }
}
}
