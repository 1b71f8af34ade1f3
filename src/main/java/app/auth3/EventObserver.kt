package app.auth3

import androidx.lifecycle.Observer

// Passes each event's result to the callback only the first time it is observed
class EventObserver<T : Any>(val callback: (Result2<T>) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        if (value.handled) return
        // Marking before the callback stops a repeated onChanged from delivering twice.
        value.handled = true
        value.value.let { callback(it) }
    }
}
