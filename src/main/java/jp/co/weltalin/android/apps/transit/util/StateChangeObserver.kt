/*
 * Reports login changes to onStateChanged by comparing access tokens across the lifecycle. The
 * token saved in onCreate or onPause is the baseline; onResume reads the token again and, if it
 * differs, reports LoggedIn or LoggedOut according to isLoggedIn.
 */
package jp.co.weltalin.android.apps.transit.util

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * ActivityからonActivityResultを呼ばなくても、onResume時にログイン状態に変化があるか調べる。
 * onCreate時・onPause時に基準となる状態を記録し、onResume時に変化が起きていれば、コールバックに通知する。
 */
class StateChangeObserver(
    private val context: Context,
    private val onStateChanged: (LoginState) -> Unit
) : DefaultLifecycleObserver {

    private var accessToken: String? = null

    override fun onCreate(owner: LifecycleOwner) {
        this.accessToken = YJLoginUtil.getAccessToken(context)
    }

    override fun onResume(owner: LifecycleOwner) {
        val previousToken = this.accessToken
        val currentToken = YJLoginUtil.getAccessToken(context)
        val isLoggedIn = YJLoginUtil.isLoggedIn()
        // Equal tokens, including both being null, report nothing. A switch between two different
        // tokens counts as a change and reports LoggedIn when isLoggedIn is true.
        val state = if (currentToken == previousToken) null else {
            if (isLoggedIn) LoginState.LoggedIn else LoginState.LoggedOut
        }
        state?.let(onStateChanged::invoke)
    }

    override fun onPause(owner: LifecycleOwner) {
        // 次のonResume時の比較用に、現在の状態を記録する
        this.accessToken = YJLoginUtil.getAccessToken(context)
    }
}
