/*
 * When invoked, launches an asynchronous LOGOUT update with the stored context and value 1 on the
 * config store's coroutine scope.
 */
package app.acookie

import acookie.RequestQueueElement
import android.content.Context
import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity
import kotlinx.coroutines.launch

internal class LogoutTrigger(
    private val interactor: InitInteractor,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        interactor.configStore.scope.launch {
            interactor.update(RequestQueueElement(context, ModeEntity.LOGOUT, 1))
        }
    }
}
