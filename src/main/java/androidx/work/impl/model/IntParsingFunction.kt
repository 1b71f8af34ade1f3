package androidx.work.impl.model


class IntParsingFunction(val tag: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        // Any tag other than 0 takes the parsing branch, so only 0 reaches the database call.
        return when (tag) {
            // A query of the DAO; the served WorkSpecDao_Impl runs it in its own private code and
            // never hands this callback out.
            0 -> throw UnsupportedOperationException()
            else -> {
                // Throws NumberFormatException when the value is not a decimal int, e.g. "12a" or
                // "3000000000".
                Integer.parseInt((p1 as MatchResult).value)
            }
        }
    }
}
