/*
 * Holds LN_2, the natural logarithm of 2 (about 0.6931), computed once on first access.
 */
package util.math

object NumericConstants {

    val LN_2 = Math.log(2.0)

    init {
        Math.sqrt(Math.sqrt(Math.ulp(1.0)))
    }
}
