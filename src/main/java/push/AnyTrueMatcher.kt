package push

import java.util.function.Predicate

/**
 * Matches a topic flag that is switched on.
 */
class AnyTrueMatcher : Predicate<Boolean?> {
    override fun test(value: Boolean?): Boolean = value == true
}
