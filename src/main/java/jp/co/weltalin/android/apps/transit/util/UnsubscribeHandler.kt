/*
 * Marks the owner's push auth manager as failed for any throwable, null included.
 */
package jp.co.weltalin.android.apps.transit.util

class UnsubscribeHandler(private val owner: MelreNoSubscriber) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        owner.pushAuthManager.hasError = true
    }
}
