/*
 * Runs slogin in viewModelScope and publishes the outcome as LoginResult values on a replaying
 * shared flow. The factory builds the view model from CreationExtras, so callers must supply both
 * the use case and the token deleter under useCaseKey and deleteTokenKey. Success emits Success,
 * and most failures emit Failure. A re-login error emits nothing; instead the view model is
 * wrapped in a ZeroTapSkipHandler and passed to the token deleter.
 */
package jp.co.weltalin.cybevio.sso

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import jp.co.weltalin.cybevio.domain.usecase.SloginException
import jp.co.weltalin.cybevio.domain.usecase.SloginUseCase
import jp.co.weltalin.cybevio.sso.aidl.DeleteSharedIdToken
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.sso.SloginRequestDto
import app.sso.ui.ZeroTapSkipHandler

internal class ZeroTapLoginViewModel(
    private val sloginUseCase: SloginUseCase,
    private val deleteSharedIdToken: DeleteSharedIdToken
) : ViewModel() {

    companion object {

        val useCaseKey =
            object : CreationExtras.Key<SloginUseCase> {}

        val deleteTokenKey =
            object : CreationExtras.Key<DeleteSharedIdToken> {}

        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // A key missing from the extras gives null, and the cast to a non-null type then
                // throws, so creation fails instead of yielding a view model without its
                // dependencies.
                val useCase = this[useCaseKey] as SloginUseCase
                val deleter = this[deleteTokenKey] as DeleteSharedIdToken
                ZeroTapLoginViewModel(useCase, deleter)
            }
        }
    }

    sealed interface LoginResult {
        data object Success : LoginResult
        data object Failure : LoginResult
    }

    /**
     * With replay = 1 and DROP_OLDEST only the latest result is kept, so emit never suspends and a
     * collector that subscribes late still gets the last outcome; for example, Failure followed by
     * Success leaves only Success to replay.
     */
    private val resultFlow =
        MutableSharedFlow<LoginResult>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    val results: SharedFlow<LoginResult> = resultFlow.asSharedFlow()

    /** The result flow and its failure under the short names the skip handler reads. */
    @JvmField
    val c: MutableSharedFlow<LoginResult> = resultFlow

    class c_2 {
        class a_2 {
            companion object {
                @JvmField
                val a: LoginResult = LoginResult.Failure
            }
        }
    }

    fun slogin(request: SloginRequestDto) {
        viewModelScope.launch {
            sloginUseCase.login(request).fold(
                onSuccess = {
                    resultFlow.emit(LoginResult.Success)
                },
                onFailure = { error ->
                    if (error is SloginException.ResponseUrlError.NeedReLoginError) {
                        // Re-login is required: drop the shared ID token instead of reporting a failure.
                        deleteSharedIdToken.delete(ZeroTapSkipHandler(this@ZeroTapLoginViewModel))
                    } else {
                        resultFlow.emit(LoginResult.Failure)
                    }
                }
            )
        }
    }
}
