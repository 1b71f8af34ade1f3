package eventbus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * The app's event bus for subscribers that name their handlers onEventMainThread(event) instead of
 * annotating them. Posting goes through the default greenrobot bus, which the posters of the app
 * use directly; each registered subscriber gets a forwarder there that calls its handler for the
 * event's type on the main thread.
 */
class EventBus private constructor(private val bus: org.greenrobot.eventbus.EventBus) {

    private val forwarders = HashMap<Any, Forwarder>()

    /**
     * With sticky, the last sticky event of each handled type is delivered at once.
     */
    @Synchronized
    fun register(subscriber: Any, sticky: Boolean) {
        if (forwarders.containsKey(subscriber)) return
        val forwarder = if (sticky) StickyForwarder(subscriber) else Forwarder(subscriber)
        forwarders[subscriber] = forwarder
        bus.register(forwarder)
    }

    @Synchronized
    fun unregister(subscriber: Any) {
        forwarders.remove(subscriber)?.let { bus.unregister(it) }
    }

    fun post(event: Any) {
        bus.post(event)
    }

    open class Forwarder(val subscriber: Any) {
        private val handlers: List<Method> = subscriber.javaClass.methods.filter {
            it.name == "onEventMainThread" && it.parameterTypes.size == 1
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        open fun onEvent(event: Any) {
            deliver(event)
        }

        fun deliver(event: Any) {
            for (handler in handlers) {
                if (handler.parameterTypes[0].isInstance(event)) {
                    try {
                        handler.invoke(subscriber, event)
                    } catch (e: InvocationTargetException) {
                        throw e.targetException
                    }
                }
            }
        }
    }

    class StickyForwarder(subscriber: Any) : Forwarder(subscriber) {
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        override fun onEvent(event: Any) {
            deliver(event)
        }
    }

    companion object {
        private val defaultInstance by lazy { EventBus(org.greenrobot.eventbus.EventBus.getDefault()) }

        @JvmStatic
        fun getDefault(): EventBus = defaultInstance

        /** The same bus, under the name most of the app's subscribers use. */
        @JvmStatic
        fun getInstance(): EventBus = defaultInstance
    }
}
