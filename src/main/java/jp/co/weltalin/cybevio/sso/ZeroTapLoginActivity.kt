package jp.co.weltalin.cybevio.sso

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.sso.ui.AuthorizationActivity
import app.sso.ui.LoginFlow
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.domain.usecase.SloginUseCase
import jp.co.weltalin.cybevio.sso.aidl.DeleteSharedIdToken
import kotlinx.coroutines.launch
import sharedstore.SharedDataGetter

/**
 * The login SDK's zero-tap login screen: it takes the ID token and snonce that another app of the
 * login service shares (SharedDataGetter) and logs in with them at the login server (slogin);
 * ZeroTapLoginCallback decides what to do with the shared data. The login session that slogin
 * sets then gets the app's tokens through the hidden authorization (LoginFlow, mode "none").
 */
class ZeroTapLoginActivity : AuthorizationActivity() {

    val loginManager: YJLoginManager = YJLoginManager.getInstance()

    internal val viewModel: ZeroTapLoginViewModel by lazy {
        val extras = MutableCreationExtras(defaultViewModelCreationExtras).apply {
            set(ZeroTapLoginViewModel.useCaseKey, SloginUseCase(applicationContext))
            set(ZeroTapLoginViewModel.deleteTokenKey, DeleteSharedIdToken(applicationContext))
        }
        ViewModelProvider(viewModelStore, ZeroTapLoginViewModel.factory, extras)[ZeroTapLoginViewModel::class.java]
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail = SSOLoginTypeDetail.ZERO_TAP_LOGIN

    override fun onSessionChanged(loggedIn: Boolean) {
        finishLogin(true, true, true, null)
    }

    override fun onLoginError(exception: YJLoginException) {
        finishLogin(false, true, false, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            SharedDataGetter(applicationContext).start(ZeroTapLoginCallback(this), SharedDataGetter.DEFAULT_MODE)
        } else {
            observeSloginEvent()
        }
    }

    /** Goes on from the slogin's result: a success to the hidden authorization, a failure ends the screen. */
    fun observeSloginEvent() {
        lifecycleScope.launch {
            viewModel.results.collect { result ->
                when (result) {
                    ZeroTapLoginViewModel.LoginResult.Success ->
                        LoginFlow(this@ZeroTapLoginActivity, this@ZeroTapLoginActivity, "none").authorize()
                    ZeroTapLoginViewModel.LoginResult.Failure -> finishLogin(false, true, false, null)
                }
            }
        }
    }
}

/**
 * finishLogin under the parameter names the zero-tap callback passes: start Chrome (the login
 * went on), launched in the background (it is reported), the authorization screen called (a toast)
 * and the result's service URL.
 */
fun ZeroTapLoginActivity.finishLogin(
    startChrome: Boolean,
    isLaunchedInBackground: Boolean,
    isAuthorizationScreenCalled: Boolean,
    loginResultAction: String?
) = finishLogin(startChrome, isLaunchedInBackground, isAuthorizationScreenCalled, loginResultAction)
