package jp.co.weltalin.android.apps.transit.ui.activity

/**
 * Holds a Composable lambda that shows the unsupported-card error string as 16 sp text in the
 * primary text colour, using a plain Modifier.
 */
object IcCardScreenLambdas {

    /**
     * 非対応カード エラーメッセージ用 Composable lambda
     */
    val notSupportTextContent: @androidx.compose.runtime.Composable () -> Unit = {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(
                id = jp.co.weltalin.android.apps.transit.R.string.ic_card_not_support_error_text,
            ),
            modifier = androidx.compose.ui.Modifier,
            color = androidx.compose.ui.res.colorResource(
                id = jp.co.weltalin.android.apps.transit.R.color.v1_text_primary
            ),
            fontSize = androidx.compose.ui.unit.TextUnit(16f, androidx.compose.ui.unit.TextUnitType.Sp)
        )
    }

}
