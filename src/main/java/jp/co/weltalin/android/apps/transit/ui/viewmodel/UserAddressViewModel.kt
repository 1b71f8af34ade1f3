/*
 * Wraps a FetchUserAddressUseCase in a view model, and provides a factory so the provider can
 * build it despite the constructor argument.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.android.apps.transit.util.FetchUserAddressUseCase

@StabilityInferred(parameters = 1)
class UserAddressViewModel(val addressUseCase: FetchUserAddressUseCase) : ViewModel() {

    @StabilityInferred(parameters = 1)
    class UserAddressViewModelFactory() : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and builds a UserAddressViewModel with a new use case on every
            // call.
            return UserAddressViewModel(FetchUserAddressUseCase()) as T
        }
    }
}
