/*
 * Supplies CreationExtras from extrasProducer when one was given, and otherwise the activity's
 * default creation extras, evaluated on each invocation.
 */
package jp.co.weltalin.android.apps.transit

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsDefault6(private val extrasProducer: (() -> CreationExtras)?, private val thisViewModels: ComponentActivity) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
}
