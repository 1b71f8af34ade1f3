/*
 * Keeps one GetNearMeInfoUseCase for the view model's lifetime, shared by whoever obtains this
 * model.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.nearme.price.GetNearMeInfoUseCase

class SharedStateViewModel : ViewModel() {
    val holder = GetNearMeInfoUseCase()
}
