/*
 * Equality and hashing use only cacheKey, so transformations with equal keys count as equal
 * whatever their result; subclasses cannot change this.
 */
package transform

abstract class Transformation {

    abstract val cacheKey: String

    abstract val result: Any?

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Transformation && cacheKey == other.cacheKey
    }

    final override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    final override fun toString(): String {
        return "Transformation(cacheKey=$cacheKey)"
    }
}
