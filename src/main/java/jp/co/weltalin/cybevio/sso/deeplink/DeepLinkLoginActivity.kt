package jp.co.weltalin.cybevio.sso.deeplink

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.sso.ui.AuthorizationActivity
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.domain.usecase.SloginUseCase
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail
import jp.co.weltalin.cybevio.sso.YJLoginException
import kotlinx.coroutines.launch

/**
 * The login SDK's deep-link (two-step) login screen: Transit opens it for a link carrying "dlToken" and "snonce",
 * and it trades them for a login at the login server (slogin, DeepLinkLoginViewModel), then closes with the result.
 */
class DeepLinkLoginActivity : AuthorizationActivity() {

    val loginManager: YJLoginManager = YJLoginManager.getInstance()

    internal val viewModel: DeepLinkLoginViewModel by lazy {
        val extras = MutableCreationExtras(defaultViewModelCreationExtras).apply {
            set(DeepLinkLoginViewModel.sloginUseCaseKey, SloginUseCase(applicationContext))
        }
        ViewModelProvider(viewModelStore, DeepLinkLoginViewModel.FACTORY, extras)[DeepLinkLoginViewModel::class.java]
    }

    override fun getLoginTypeDetail(): SSOLoginTypeDetail = SSOLoginTypeDetail.DEEP_LINK_LOGIN

    override fun onSessionChanged(loggedIn: Boolean) {
        finishLogin(true, true, true, null)
    }

    override fun onLoginError(exception: YJLoginException) {
        finishLogin(false, true, false, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            viewModel.results.collect { result ->
                when (result) {
                    DeepLinkLoginViewModel.LoginResult.Success -> onSessionChanged(true)
                    DeepLinkLoginViewModel.LoginResult.Failure -> finishLogin(false, true, false, null)
                }
            }
        }
        if (savedInstanceState == null) {
            viewModel.slogin(intent.getStringExtra("dlToken"), intent.getStringExtra("snonce"),
                loginManager.getClientId(), loginManager.getCustomUriScheme())
        }
    }
}
