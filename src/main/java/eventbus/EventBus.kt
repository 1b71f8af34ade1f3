package eventbus

/**
 * The app's event bus as its subscribers name it: the default EventBus 2 bus, which calls their
 * onEventMainThread(event) handlers by name on the main thread.
 */
class EventBus private constructor(private val bus: de.greenrobot.event.EventBus) {

    /** With sticky, the last sticky event of each handled type is delivered at once. */
    fun register(subscriber: Any, sticky: Boolean) {
        if (bus.isRegistered(subscriber)) return
        if (sticky) bus.registerSticky(subscriber) else bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        bus.unregister(subscriber)
    }

    fun post(event: Any) {
        bus.post(event)
    }

    companion object {
        private val defaultInstance by lazy { EventBus(de.greenrobot.event.EventBus.getDefault()) }

        @JvmStatic
        fun getDefault(): EventBus = defaultInstance

        /** The same bus, under the name most of the app's subscribers use. */
        @JvmStatic
        fun getInstance(): EventBus = defaultInstance
    }
}
