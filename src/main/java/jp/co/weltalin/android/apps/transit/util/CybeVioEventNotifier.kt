/*
 * Holds login state and a stream of auth events, both exposed as LiveData. Each notify method sets
 * the state first, then emits its event followed by Idle, so observers see a one-shot event that
 * settles back to Idle.
 */
package jp.co.weltalin.android.apps.transit.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

object CybeVioEventNotifier {
    // イベント通知用の MutableSharedFlow（非公開）
    private val events = MutableSharedFlow<AuthState>()

    // 外部に公開する LiveData
    val eventsLiveData = events.asLiveData()

    // MutableStateFlow を使用してログイン状態を管理
    private val loggedInState: MutableStateFlow<Boolean?> = MutableStateFlow(YJLoginUtil.isLoggedIn())

    // 外部に公開する LiveData
    val loggedInLiveData = loggedInState.asLiveData()

    // イベントの通知メソッド
    suspend fun notifyLoginSuccess() {
        loggedInState.value = true
        events.emit(AuthState.LoginCompleted)
        events.emit(AuthState.Idle)
    }

    suspend fun notifyLoginSuccessForWebView(serviceUrl: String) {
        loggedInState.value = true
        events.emit(AuthState.LoginCompletedForWebView(serviceUrl))
        events.emit(AuthState.Idle)
    }

    suspend fun notifyLogout() {
        loggedInState.value = false
        events.emit(AuthState.LogoutCompleted)
        events.emit(AuthState.Idle)
    }
}
