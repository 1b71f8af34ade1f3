/*
 * Error callback that marks the owning AuthPushRegistration as failed, whatever the throwable.
 */
package push

internal class MelreNoErrorFlag(
    private val owner: AuthPushRegistration,
) : (Throwable?) -> Unit {
    override operator fun invoke(_e: Throwable?) {
        owner.hasError = true
    }
}
