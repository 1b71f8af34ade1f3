/*
 * A shared no-op callback for places that require a function but must do nothing.
 */
package privacypolicy.ui.dialog

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
