package events

import de.greenrobot.event.EventBus

/**
 * The app's event bus: greenrobot's EventBus 2 default instance, whose subscribers take events in
 * their public onEvent* methods (onEventMainThread and so on), in the register(subscriber, sticky)
 * form its callers use.
 */
class EventDispatcher private constructor(private val bus: EventBus) {

    fun register(subscriber: Any, sticky: Boolean) {
        if (sticky) bus.registerSticky(subscriber) else bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        bus.unregister(subscriber)
    }

    companion object {
        private val DEFAULT = EventDispatcher(EventBus.getDefault())

        @JvmStatic
        fun getDefault(): EventDispatcher = DEFAULT
    }
}
