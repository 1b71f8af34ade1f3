/*
 * A no-argument function that, each time it is called, launches a LOGIN update request with this
 * context and value 1 on the config store's scope.
 */
package app.acookie

import acookie.RequestQueueElement
import android.content.Context
import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity
import kotlinx.coroutines.launch

internal class LoginEventTrigger(
    private val interactor: InitInteractor,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        interactor.configStore.scope.launch {
            interactor.update(RequestQueueElement(context, ModeEntity.LOGIN, 1))
        }
    }
}
