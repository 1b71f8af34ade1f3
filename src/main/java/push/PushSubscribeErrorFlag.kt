/*
 * Error callback that marks the owning OtherAuthPushRegistration as failed, whatever the
 * throwable.
 */
package push

internal class PushSubscribeErrorFlag(private val owner: OtherAuthPushRegistration) :
    (Throwable?) -> Unit {
    override operator fun invoke(e: Throwable?) {
        owner.hasError = true
    }
}
