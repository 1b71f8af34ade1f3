package eventbus

import de.greenrobot.event.EventBus

/**
 * The app's event bus as its callers name it: registers subscribers and posts events on the
 * default [EventBus], where the list rows and suggest items post theirs.
 */
class EventDispatcher private constructor(private val bus: EventBus) {

    /** Registers [subscriber]'s handlers; whether a handler is sticky is set on it. */
    fun register(subscriber: Any, sticky: Boolean) {
        bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        bus.unregister(subscriber)
    }

    fun post(event: Any) {
        bus.post(event)
    }

    companion object {
        private val instance = EventDispatcher(EventBus.getDefault())

        @JvmStatic
        fun getInstance(): EventDispatcher = instance
    }
}
