/*
 * Supplies the activity's ViewModelStore, read from the activity on each invocation.
 */
package jp.co.weltalin.android.apps.transit

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelsDefault5(private val thisViewModels: ComponentActivity) : () -> ViewModelStore {
    override operator fun invoke() = thisViewModels.viewModelStore
}
