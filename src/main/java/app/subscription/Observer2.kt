/*
 * Callback interface for next values, errors and completion; T is contravariant.
 */
package app.subscription

interface Observer2<in T> {
    fun onNext(t: T)
    fun onError(e: Throwable)
    fun onCompleted()
}
