/*
 * Holds fixed composable lambdas that a dialog takes as its content and button slots. The button
 * lambdas run with DialogButtonScope as receiver, so they can call its DialogButton. The text
 * lambdas draw a fixed string at 16sp in the primary text color resource. Because they live in an
 * object, each lambda is created once and every caller reuses the same instance.
 */
package app.iccard.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import jp.co.weltalin.android.apps.transit.R

/**
 * Composable lambdas used as slot arguments of the common dialog.
 */
object CommonDialogComposables {

    /** Empty content slot. */
    val EmptyContentLambda: @Composable () -> Unit = {}

    /** OK button slot. */
    val OkButtonLambda: @Composable DialogButtonScope.() -> Unit = {
        DialogButton(text = "OK", onClick = {})
    }

    /** Cancel button slot. */
    val CancelButtonLambda: @Composable DialogButtonScope.() -> Unit = {
        DialogButton(text = "Cancel", onClick = {})
    }
    /**
     * Error-case text slot, styled the same as the normal text slots.
     */
    val ErrorTextLambda: @Composable () -> Unit = {
        Text(
            text = "エラーのテキストです",
            modifier = Modifier,
            color = colorResource(R.color.v1_text_primary),
            fontSize = 16.sp,
        )
    }

    /**
     * Same button as OkButtonLambda, kept as its own instance.
     */
    val OkDismissButtonLambda: @Composable DialogButtonScope.() -> Unit = {
        DialogButton(text = "OK", onClick = {})
    }
    val CancelDismissButtonLambda: @Composable DialogButtonScope.() -> Unit = {
        DialogButton(text = "Cancel", onClick = {})
    }
    /**
     * Normal-case text slot, matching NormalTextAltLambda in text and style.
     */
    val NormalTextLambda: @Composable () -> Unit = {
        Text(
            text = "正常系のテキストです",
            modifier = Modifier,
            color = colorResource(R.color.v1_text_primary),
            fontSize = 16.sp,
        )
    }

    val CancelNavigateButtonLambda: @Composable DialogButtonScope.() -> Unit = {
        DialogButton(text = "Cancel", onClick = {})
    }
    /**
     * A separate instance with the same output as NormalTextLambda.
     */
    val NormalTextAltLambda: @Composable () -> Unit = {
        Text(
            text = "正常系のテキストです",
            modifier = Modifier,
            color = colorResource(R.color.v1_text_primary),
            fontSize = 16.sp,
        )
    }
}
