/*
 * Composable content of the IC card reader activity. It fills the screen with IcCardReaderScreen
 * and wires it to the activity's view model and ultHandler. It also passes an NFC permission
 * handler built from two activity method references, plus helper objects made from the activity,
 * the pending intent and the tech lists.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.app.PendingIntent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.iccard.ui.IcCardReaderScreen
import app.iccard.state.NfcPermissionHandler

class ReaderContentLambda(
    private val activity: IcCardReaderActivity,
    private val pendingIntent: PendingIntent?,
    private val techLists: Array<Array<String>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val viewModel = activity.viewModel
        val modifier = Modifier.fillMaxSize()
        IcCardReaderScreen(viewModel,
            modifier,
            NfcPermissionHandler(
                activity::openNfcPermissionSettings,
                activity::isNfcPermissionGranted
            ),
            activity.ultHandler,
            app.timer.ui.ActivityFactory(activity, 1) as () -> Unit,
            NfcForegroundEnabler(activity, pendingIntent, techLists),
            ReaderActivityAction(activity, 0),
            ReaderActivityCallback(activity, 0))
    }
}
