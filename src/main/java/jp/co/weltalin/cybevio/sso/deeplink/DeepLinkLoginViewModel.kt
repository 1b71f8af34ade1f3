/*
 * Turns deep-link login parameters into an SSO login request and reports the outcome as a single
 * Success or Failure value. slogin starts a coroutine in viewModelScope, builds and checks the
 * request with createLoginRequest, passes it to the use case and emits the outcome on results.
 * FACTORY builds the view model from creation extras, which must hold a SloginUseCase under
 * sloginUseCaseKey.
 */
package jp.co.weltalin.cybevio.sso.deeplink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.sso.SloginRequestDto
import jp.co.weltalin.cybevio.domain.usecase.SloginUseCase
import jp.co.weltalin.cybevio.sso.SSOLoginTypeDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class DeepLinkLoginViewModel(
    private val sloginUseCase: SloginUseCase,
) : ViewModel() {
    sealed interface LoginResult {
        data object Success : LoginResult
        data object Failure : LoginResult
    }

    /**
     * replay = 1 keeps the latest outcome, so a collector that subscribes after the login has
     * finished still receives it, and emit does not wait for a subscriber.
     */
    private val mutableResults = MutableSharedFlow<LoginResult>(replay = 1)
    val results: SharedFlow<LoginResult> = mutableResults

    fun slogin(
        token: String?,
        nonce: String?,
        clientId: String?,
        redirectUri: String?,
    ) {
        viewModelScope.launch {
            // A missing parameter and a use case failure both end up in onFailure, so either one
            // is reported as Failure.
            runCatching {
                val loginRequest = createLoginRequest(
                    token = token,
                    nonce = nonce,
                    clientId = clientId,
                    redirectUri = redirectUri,
                )
                // getOrThrow rethrows the failure held in the use case's Result, which moves it
                // into the onFailure branch.
                sloginUseCase.slogin(loginRequest).getOrThrow()
            }
                .onSuccess { mutableResults.emit(LoginResult.Success) }
                .onFailure { mutableResults.emit(LoginResult.Failure) }
        }
    }

    private fun createLoginRequest(
        token: String?,
        nonce: String?,
        clientId: String?,
        redirectUri: String?,
    ): SloginRequestDto {
        // Each null parameter throws before a request is built; for example, a link without a
        // nonce emits Failure and never reaches the use case.
        if (token == null) throw Exception("token is null")
        if (nonce == null) throw Exception("nonce is null")
        if (clientId == null) throw Exception("clientId is null")
        if (redirectUri == null) throw Exception("redirectUri is null")

        // prompt is always "deeplink" and the login type is always DEEP_LINK_LOGIN; only the four
        // parameters vary.
        return SloginRequestDto(
            idToken = token,
            nonce = nonce,
            prompt = "deeplink",
            clientId = clientId,
            loginTypeDetail = SSOLoginTypeDetail.DEEP_LINK_LOGIN,
            redirectUri = redirectUri,
        )
    }

    companion object {
        val sloginUseCaseKey = object : CreationExtras.Key<SloginUseCase> {}

        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // If the extras lack this key, the lookup gives null and the cast throws, so
                // creation fails.
                val sloginUseCase = this[sloginUseCaseKey] as SloginUseCase

                DeepLinkLoginViewModel(
                    sloginUseCase = sloginUseCase,
                )
            }
        }

    }
}
