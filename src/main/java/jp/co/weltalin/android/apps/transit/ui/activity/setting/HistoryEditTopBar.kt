package jp.co.weltalin.android.apps.transit.ui.activity.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.iccard.dialog.showTopAppBar
import app.services.ServiceSupplier
import jp.co.weltalin.android.apps.transit.R

/**
 * The edit screen's top bar: its title and a back arrow that goes through the back dispatcher.
 */
class HistoryEditTopBar(@JvmField val activity: HistoryEditActivity) {
    @Composable
    operator fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val onBack = remember(activity) { ServiceSupplier(activity, 1) as () -> Unit }
        showTopAppBar(title = stringResource(R.string.label_title_del_history), onNavigate = onBack)
    }
}
