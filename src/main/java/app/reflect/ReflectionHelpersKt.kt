/*
 * Maps Kotlin reflection objects to their backing Java field or method through kotlin-reflect's
 * internal implementations. Both lookups return null when no such member is found.
 */
package app.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

public fun KProperty<*>.findJavaField(): Field? {
    return this.asKPropertyImpl()?.javaField
}

public fun KFunction<*>.findJavaMethod(): Method? {
    return (this.asKCallableImpl()
        ?.caller
        ?.member as? Method)
}
