/*
 * Shows the one-tap search help dialog by handing CommonDialog2.showDialog a title, a help icon, a
 * close button and the shared content lambda.
 */
package app.ui.compose2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.CommonDialog2
import jp.co.weltalin.android.apps.transit.R

@Composable
fun OneTapSearchDialog(onDismissRequest: () -> Unit) {
    CommonDialog2.showDialog(
        title = stringResource(R.string.one_tap_search_title),
        painter = painterResource(id = R.drawable.icon_help),
        onDismissRequest = onDismissRequest,
        dismissButton = @Composable {
            // The close button and the dialog's dismiss request both call the same
            // onDismissRequest callback.
            DialogButton(
                text = stringResource(R.string.button_close),
                onClick = onDismissRequest
            )
        },
        content = ComposableSingletonsOneTapSearchDialog.contentLambda
    )
}
