package app.util.throwable

import java.lang.reflect.Method

/**
 * A helper class for Throwable utilities.
 */
internal open class ThrowableHelper {

    /**
     * Adds a suppressed [Throwable].
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // If no matching method was found, the call is skipped and exception is not attached.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * A tiny helper that can be used to dynamically retrieve the methods to add suppressed exceptions.
     * Retrieved via reflection and initialized lazily, only when the #addSuppressedSafely method
     * has been called for the first time.
     */
    private object SuppressedMethodHolder {
        /**
         * Looked up once, on first access to the holder. Matches only the overload taking a single
         * Throwable.
         */
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                    method.parameterTypes.size == 1 &&
                    method.parameterTypes[0] == Throwable::class.java
        }

        /**
         * Matched by name alone, with no check on parameters.
         */
        val getSuppressedMethod =
            Throwable::class.java.methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
}
