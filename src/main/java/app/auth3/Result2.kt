package app.auth3

open class Result2<out T : Any> {
    // Every Loading instance is equal to any other Loading instance
    class Loading<out T : Any> : Result2<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return Loading::class.java == other?.javaClass
        }

        override fun hashCode(): Int = Loading::class.java.hashCode()
    }
    /**
     * Success carries no value and keeps identity equality, unlike Loading.
     */
    class Success<out T : Any> : Result2<T>()
    class Failure<out T : Any>(val cause: Throwable) : Result2<T>()
}
