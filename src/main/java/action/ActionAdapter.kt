package action

/**
 * Hands an action on as a dialog button's action: invoking it runs the target, a function of no
 * arguments, and drops what it returns. The kind names the caller's use (2: a button closing an
 * appeal); every kind runs the target the same way.
 */
class ActionAdapter(private val target: Function0<Any?>, private val kind: Int) : Function0<Unit> {
    override fun invoke() {
        target.invoke()
    }
}
