/*
 * Holds three composable text lambdas for IC card dialog messages in one object, so callers share
 * the same lambda instances instead of creating new ones. Each draws 16sp text in the primary text
 * color with a different string resource.
 */
package app.iccard.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R

internal object IcCardDialogSingletons {
    /**
     * The color and string resources are looked up when the lambda is composed, not when the
     * object is created, so theme or locale changes still apply.
     */
    val icCardReadingSubTextLambda: @Composable () -> Unit = {
        Text(
            fontSize = 16.sp,
            color = colorResource(id = R.color.v1_text_primary),
            text = stringResource(id = R.string.ic_card_reading_sub_text),
        )
    }
    val icCardPermissionErrorTextLambda: @Composable () -> Unit = {
        Text(
            fontSize = 16.sp,
            color = colorResource(id = R.color.v1_text_primary),
            text = stringResource(id = R.string.ic_card_permission_error_text),
        )
    }
    val icCardReadErrorLambda: @Composable () -> Unit = {
        Text(
            fontSize = 16.sp,
            color = colorResource(id = R.color.v1_text_primary),
            text = stringResource(id = R.string.ic_card_read_error),
        )
    }
}
