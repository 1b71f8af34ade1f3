/*
 * Error callback that marks the owning GuidPushRegistration as failed, whatever the throwable.
 */
package push

internal class ResubscribeErrorFlag(val owner: GuidPushRegistration) : (Throwable?) -> Unit {
    override operator fun invoke(error: Throwable?) {
        owner.hasError = true
    }
}
