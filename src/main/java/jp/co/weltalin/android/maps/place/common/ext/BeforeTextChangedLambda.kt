/*
 * Supplies a no-op callback taking a string and three ints, for defaults.
 */
package jp.co.weltalin.android.maps.place.common.ext

// 何もしない既定のコールバック
internal class BeforeTextChangedLambda : (String, Int, Int, Int) -> Unit {
    override fun invoke(p1: String, p2: Int, p3: Int, p4: Int) {}
}
