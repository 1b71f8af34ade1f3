package app.iccard.dialog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import jp.co.weltalin.android.apps.transit.R

/**
 * Composable lambdas used by the top app bar.
 */
object TopAppBarSingletons {
    /** Back navigation icon of the top app bar. */
    val TopAppBarBackLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "戻る",
            tint = colorResource(R.color.v1_text_secondary),
        )
    }
}
