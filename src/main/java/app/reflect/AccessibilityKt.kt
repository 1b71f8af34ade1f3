/*
 * Checks and switches on JVM reflective access for the Java fields, getters, setters, methods and
 * constructors behind a Kotlin callable, found with the lookups in ReflectionHelpersKt.
 * isPropertyAccessible returns false as soon as one existing backing member is inaccessible, while
 * makeAccessible sets isAccessible to true on every backing member it finds and throws for
 * callable kinds it does not handle.
 */
package app.reflect

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.asKCallableImpl

/**
 * Members that do not exist are skipped rather than counted as inaccessible, so a property with no
 * Java field, getter or setter returns true.
 */
internal fun isPropertyAccessible(propertyImpl: KPropertyImpl<*>): Boolean {
    // Only mutable properties have a setter to check; read-only ones are judged by their field and
    // getter alone.
    if (propertyImpl is KMutableProperty<*>) {
        val field = propertyImpl.findJavaField()
        if (field != null && !field.isAccessible) return false

        val getter = propertyImpl.getter.findJavaMethod()
        if (getter != null && !getter.isAccessible) return false

        val setter = propertyImpl.setter.findJavaMethod()
        if (setter != null && !setter.isAccessible) return false
    } else {
        val field = propertyImpl.findJavaField()
        if (field != null && !field.isAccessible) return false

        val getter = propertyImpl.getter.findJavaMethod()
        if (getter != null && !getter.isAccessible) return false
    }
    return true
}

internal fun makeAccessible(callable: KCallable<*>) {
    // KMutableProperty must be tested before KProperty, because every mutable property is also a
    // KProperty and would otherwise skip its setter.
    if (callable is KMutableProperty<*>) {
        callable.findJavaField()?.apply {
            isAccessible = true
        }
        callable.getter.findJavaMethod()?.apply {
            isAccessible = true
        }
        callable.setter.findJavaMethod()?.apply {
            isAccessible = true
        }
    } else if (callable is KProperty<*>) {
        callable.findJavaField()?.apply {
            isAccessible = true
        }
        callable.getter.findJavaMethod()?.apply {
            isAccessible = true
        }
    } else if (callable is KProperty.Getter<*>) {
        callable.property.findJavaField()?.apply {
            isAccessible = true
        }
        callable.findJavaMethod()?.apply {
            isAccessible = true
        }
    } else if (callable is KMutableProperty.Setter<*>) {
        callable.property.findJavaField()?.apply {
            isAccessible = true
        }
        callable.findJavaMethod()?.apply {
            isAccessible = true
        }
    } else if (callable is KFunction<*>) {
        callable.findJavaMethod()?.apply {
            isAccessible = true
        }

        (callable.asKCallableImpl()?.defaultCaller?.member as? AccessibleObject)?.apply {
            isAccessible = true
        }

        (callable.asKCallableImpl()?.caller?.member as? Constructor<*>)?.apply {
            // Constructors need this separate step, because findJavaMethod returns only Method
            // members and yields null for a constructor.
            isAccessible = true
        }
    } else {
        throw UnsupportedOperationException("Unknown callable: $callable (${callable::class.java})")
    }
}
