/*
 * Runs a one-tap login request and publishes its outcome as a shared flow that replays the latest
 * value. slogin launches the use case in the view model scope and maps its Result onto Success or
 * Failure emitted into mutableResults. A re-login error emits nothing here; it passes token
 * deletion to a skip handler that holds this view model. The same flow is exposed read-only as
 * results and writable as c, and c_2.a_2.a holds the Failure value. The factory builds the view
 * model from two CreationExtras entries, which the caller must supply.
 */
package jp.co.weltalin.cybevio.sso

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.sso.SloginRequestDto
import app.sso.ui.OneTapSkipHandler
import jp.co.weltalin.cybevio.domain.usecase.SloginException
import jp.co.weltalin.cybevio.domain.usecase.SloginUseCase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import sharedstore.SharedTokenDeleter

class OneTapLoginViewModel(
    private val sloginUseCase: SloginUseCase,
    private val deleteSharedIdToken: SharedTokenDeleter,
) : ViewModel() {

    sealed interface LoginResult {
        data object Success : LoginResult
        data object Failure : LoginResult
    }

    /**
     * With replay of one and DROP_OLDEST, emit never suspends and a collector that subscribes late
     * still gets the latest result. A second result replaces the first.
     */
    private val mutableResults = MutableSharedFlow<LoginResult>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val results: SharedFlow<LoginResult> = mutableResults.asSharedFlow()

    /** The result flow and its failure under the short names the skip handler reads. */
    @JvmField
    val c: MutableSharedFlow<LoginResult> = mutableResults

    class c_2 {
        class a_2 {
            companion object {
                @JvmField
                val a: LoginResult = LoginResult.Failure
            }
        }
    }

    fun slogin(request: SloginRequestDto) {
        // The launch is cancelled with viewModelScope, so a result that arrives after the view
        // model is cleared is never emitted.
        viewModelScope.launch {
            sloginUseCase.execute(request).fold(
                onSuccess = {
                    mutableResults.emit(LoginResult.Success)
                },
                onFailure = {
                    if (it is SloginException.ResponseUrlError.NeedReLoginError) {
                        // No Failure is emitted on this branch, so collectors see nothing from
                        // this call unless the handler, which receives this view model, emits.
                        deleteSharedIdToken.delete(OneTapSkipHandler(this@OneTapLoginViewModel))
                    } else {
                        mutableResults.emit(LoginResult.Failure)
                    }
                },
            )
        }
    }

    companion object {
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // Each dependency is read by its key and cast. An entry missing from the extras
                // makes the cast throw when the view model is created.
                OneTapLoginViewModel(
                    sloginUseCase = this[sloginUseCaseKey] as SloginUseCase,
                    deleteSharedIdToken = this[deleteSharedIdTokenKey] as SharedTokenDeleter,
                )
            }
        }

        /**
         * The keys match by object identity, so callers must put values under these exact
         * instances.
         */
        val sloginUseCaseKey = object : CreationExtras.Key<SloginUseCase> {}
        val deleteSharedIdTokenKey = object : CreationExtras.Key<SharedTokenDeleter> {}
    }
}
