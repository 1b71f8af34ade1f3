package jp.co.weltalin.android.apps.transit.ui.activity

import androidx.lifecycle.ViewModelProvider
import jp.co.weltalin.android.apps.transit.ui.viewmodel.UserAddressViewModel

/**
 * The view-model factory of the input screen; kind 0 makes its [UserAddressViewModel].
 */
class InputViewModelFactoryProducer(private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = UserAddressViewModel.UserAddressViewModelFactory()
}
