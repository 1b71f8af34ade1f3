package push

import java.util.function.Predicate

/**
 * Matches a stored topic entry whose flag is switched on.
 */
class EnabledEntryMatcher : Predicate<Map.Entry<String, Boolean?>> {
    override fun test(entry: Map.Entry<String, Boolean?>): Boolean = entry.value == true
}
