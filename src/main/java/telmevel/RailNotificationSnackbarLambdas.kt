/*
 * Keeps the Compose lambdas for the rail notification register snackbar: the close and register
 * button labels, and a preview that shows the snackbar visible with callbacks that do nothing. As
 * object vals, each lambda is created once and shared by every caller.
 */
package telmevel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R

/**
 * 鉄道運行情報の通知登録Snackbarで使うComposableラムダ
 */
internal object RailNotificationSnackbarLambdas {
    /**
     * Close label in white, 12 sp, weight 700, with a RowScope receiver so it can fill a button's
     * row content.
     */
    val closeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.register_rail_notification_snackbar_btn_close),
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight(700)
            )
        )
    }

    /**
     * Register label with the same size and weight as the close label, differing only in its black
     * text.
     */
    val registerButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.register_rail_notification_snackbar_btn_regist),
            style = TextStyle(
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight(700)
            )
        )
    }

    // プレビュー用: ボタン操作は何もしない
    val snackbarPreviewLambda: @Composable () -> Unit = {
        val state: () -> Unit = remember { {} }
        val action: () -> Unit = remember { {} }

        registerRailNotificationSnackbar(
            onRegisterClicked = action,
            onDismissClicked = state,
            visible = true
        )
    }
}
