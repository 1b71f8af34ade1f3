package app.function

/** Sequence helpers the ad views call. */
object SequenceUtils {
    fun <T> filter(sequence: Sequence<T>, predicate: (T) -> Boolean): Sequence<T> = sequence.filter(predicate)
}
