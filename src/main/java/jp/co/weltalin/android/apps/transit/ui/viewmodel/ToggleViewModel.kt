/*
 * Holds one boolean in LiveData that has no initial value, so observers see nothing until it is
 * set.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

@StabilityInferred(parameters = 0)
class ToggleViewModel : ViewModel() {
    val booleanState = MutableLiveData<Boolean>()
}
