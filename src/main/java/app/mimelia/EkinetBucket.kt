/*
 * Closed set of three named variants, A, B and C. Each fixes an slk value, a drawable and a
 * urlUtmContent for the button.
 */
package app.mimelia

import jp.co.weltalin.android.apps.transit.R

sealed class EkinetBucket(
  val name: String,
  val params: EkinetButtonParams,
) {
  data object BucketA : EkinetBucket(
    name = "A",
    params = EkinetButtonParams(
      slk = "ekinet3a",
      buttonResource = R.drawable.btn_express_ekinet_overall_a,
      urlUtmContent = "transit_202512_a",
    ),
  )

  data object BucketB : EkinetBucket(
    name = "B",
    params = EkinetButtonParams(
      slk = "ekinet3b",
      buttonResource = R.drawable.btn_express_ekinet_overall_b,
      urlUtmContent = "transit_202512_b",
    ),
  )

  /**
   * C shares B's drawable, so only its slk and urlUtmContent set it apart from B.
   */
  data object BucketC : EkinetBucket(
    name = "C",
    params = EkinetButtonParams(
      slk = "ekinet3",
      buttonResource = R.drawable.btn_express_ekinet_overall_b, // ボタンの見た目は「B」
      urlUtmContent = "transit_202512",
    ),
  )

  companion object {
    /**
     * Any lookup by position sees the order A, B, C.
     */
    val buckets = listOf(BucketA, BucketB, BucketC)
  }
}
