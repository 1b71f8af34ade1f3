/*
 * Wraps one Result2 with a flag that EventObserver sets once the event is delivered.
 */
package app.auth3

class Event<T : Any>(val value: Result2<T>) {
    var handled = false
}
