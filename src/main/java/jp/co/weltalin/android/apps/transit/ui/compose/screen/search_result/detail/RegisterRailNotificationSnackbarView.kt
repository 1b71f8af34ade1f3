/*
 * Places a Compose snackbar for registering rail notifications inside a View layout. Both
 * callbacks and visibility live in Compose state, so assigning onRegisterClicked or
 * onDismissClicked, or calling setVisible, updates the composed snackbar without rebuilding the
 * view.
 */
package jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import telmevel.registerRailNotificationSnackbar

/**
 * 経路詳細画面: 路線通知の登録Snackbar
 */
class RegisterRailNotificationSnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) :
    AbstractComposeView(
        context,
        attrs,
        defStyle,
    ) {

    private val onRegisterClickedState = mutableStateOf<() -> Unit>({})
    /**
     * Unlike the register state, this one is public, and writing it directly has the same effect
     * as the onDismissClicked setter.
     */
    val onDismissClickedState = mutableStateOf<() -> Unit>({})
    private val visibleState = mutableStateOf(false)

    /**
     * The getter returns a wrapper that reads the state only when invoked, so the lambda passed in
     * Content always calls the latest assigned callback.
     */
    var onRegisterClicked: () -> Unit
        get() = { onRegisterClickedState.value() }
        set(value) {
            onRegisterClickedState.value = value
        }

    var onDismissClicked: () -> Unit
        get() = { onDismissClickedState.value() }
        set(value) {
            onDismissClickedState.value = value
        }

    @Composable
    override fun Content() {
        registerRailNotificationSnackbar(
            onRegisterClicked = onRegisterClicked,
            onDismissClicked = onDismissClicked,
            visible = visibleState.value,
        )
    }

    /**
     * Only the composable's visible flag changes; the View's own visibility is left as it is.
     */
    fun setVisible(value: Boolean) {
        visibleState.value = value
    }
}
