/*
 * Handles the shared data returned to ZeroTapLoginActivity and picks one of three outcomes: SSO
 * login through the view model, a handover to ChromeZeroTapLoginActivity, or finishing without
 * login. A non-empty shared snonce is stored in AuthSession first. An SSO request is built only
 * when the access token, snonce, login ID and login type are all non-empty.
 */
package jp.co.weltalin.cybevio.sso

import android.content.Intent

import app.customtabs.CustomTabsHelper
import app.ad.size.AuthSession
import app.sso.SloginRequestDto
import app.sso.ui.SnonceValue

import jp.co.weltalin.cybevio.sdk.SharedData

import sharedstore.ResultCallback

class ZeroTapLoginCallback(val activity: ZeroTapLoginActivity) : ResultCallback {
  override fun onResult(data: SharedData?) {
    activity.apply {
      // runCatching turns a snonce that SnonceValue rejects into null, so AuthSession.snonce
      // becomes null instead of the callback throwing.
      data?.takeIf { d -> d.sharedSnonce.isNotEmpty() }?.let { shared ->
        AuthSession.snonce = shared.sharedSnonce?.let { snonce ->
          runCatching {
            SnonceValue(snonce)
          }.getOrNull()
        }
      }

      val accessToken = data?.getAccessToken()
      val nonce = data?.sharedSnonce

      val manager = this.loginManager
      val loginId = manager.getLoginId()
      val loginType = manager.getLoginType()
      val sloginRequest = if (!accessToken.isNullOrEmpty()
        && !nonce.isNullOrEmpty()
        && !loginId.isNullOrEmpty()
        && !loginType.isNullOrEmpty()
      ) {
        SloginRequestDto(
          accessToken,
          nonce,
          "suggest",
          loginId,
          SSOLoginTypeDetail.ZERO_TAP_LOGIN,
          loginType,
        )
      } else {
        null
      }

      // 共有データが揃っている場合はSSOログインを実行する
      if (sloginRequest != null) {
        // The event observer is registered before slogin starts the request.
        observeSloginEvent()
        viewModel.slogin(sloginRequest)
      } else if (manager.isChromeLoginEnabled() && CustomTabsHelper.isCustomTabsSupported(this)) {
        // Chromeが使える場合はChromeをキック
        val intent = Intent(this, ChromeZeroTapLoginActivity::class.java)
          .apply {
            // Both flags are turned off for the Chrome activity, and finishLogin then reports that
            // Chrome was started.
            putExtra("should_notify_start_login", false)
            putExtra("should_get_shared_data", false)
          }

        startActivity(intent)
        this.finishLogin(
          startChrome = true,
          isLaunchedInBackground = false,
          isAuthorizationScreenCalled = false,
          loginResultAction = null
        )
      } else {
        // When shared data is incomplete and Chrome login is disabled or Custom Tabs are
        // unsupported, login finishes with startChrome false and isLaunchedInBackground true.
        this.finishLogin(
          startChrome = false,
          isLaunchedInBackground = true,
          isAuthorizationScreenCalled = false,
          loginResultAction = null
        )
      }
    }
  }
}
