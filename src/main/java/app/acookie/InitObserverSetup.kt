/*
 * Adds a process-wide lifecycle observer that does two things on each start. It tries to obtain a
 * LiveData through reflection and attach the analytics client's `a` to it. It then schedules an
 * ON_START update request. The lookup runs only while `a` is set and `b` is null, and its result
 * is stored in `b`. A successful lookup is therefore not repeated, while a null result leaves `b`
 * null and the lookup is tried again on the next start.
 */
package app.acookie

import acookie.RequestQueueElement
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.internal.fido.s0_2
import jp.co.weltalin.android.ads.acookie.domain.entity.ModeEntity
import jp.co.weltalin.cybevio.YJLoginManager
import jp.co.weltalin.cybevio.YJLoginManagerForReflection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class InitObserverSetup(
    private val interactor: InitInteractor,
    private val context: Context
) {

    fun setUp() {

        // ProcessLifecycleOwner dispatches onStart when the app as a whole comes to the
        // foreground, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {
                //  observerがあってLiveDataが未取得なら、YJLoginManagerのLiveDataを取得して監視する
                val holder = interactor.analyticsClient
                if (holder.a != null && holder.b == null) {
                    // This first reads a static liveData field from YJLoginManagerForReflection.
                    // If that fails, it calls getInstance and then getLiveData reflectively, and
                    // it yields null if both fail. The safe cast also turns a value of another
                    // type into null.
                    val liveData: LiveData<*>? = try {
                        val declaredField = YJLoginManagerForReflection.javaClass.getDeclaredField("liveData")
                        declaredField.isAccessible = true
                        declaredField.get(null) as? LiveData<*>
                    } catch (e: ReflectiveOperationException) {
                        try {
                            YJLoginManager.a
                            val instance = s0_2.b(s0_2.e(YJLoginManager::class.java))
                                .getMethod("getInstance")
                                .invoke(null)
                            instance.javaClass.getMethod("getLiveData").invoke(instance) as? LiveData<*>
                        } catch (e: ReflectiveOperationException) {
                            null
                        }
                    }
                    holder.b = liveData
                    if (liveData != null) {
                        try {
                            // observeForever is not tied to a lifecycle, so the registration lasts
                            // until it is removed. A NullPointerException here is swallowed.
                            liveData.observeForever(holder.a!!)
                        } catch (e: NullPointerException) {
                        }
                    }
                }
                // This runs on every start, whether or not the LiveData lookup succeeded, and the
                // update is sent only after a 2000 ms delay on the config store's scope.
                interactor.configStore.scope.launch {
                    delay(2000)
                    interactor.update(RequestQueueElement(context, ModeEntity.ON_START, 0))
                }
            }
        })
    }
}
