/*
 * Resolves a bucket id to a variant holding a tracking value, an slk code and a button drawable,
 * and adds a utm_content parameter to a URL.
 */
package jp.co.weltalin.android.apps.transit.constant

import android.graphics.drawable.Drawable
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.android.apps.transit.R

object EkiNetConst {
    /**
     * Each drawable is loaded once, when the enum class is first initialized.
     */
    enum class ABTest(val value: String, val bucketId: String, val slk: String, val drawable: Drawable) {
        TYPE_A("yahoo_transit_a", "A", "jredrpta", ResourceTimeUtils.getDrawable(R.drawable.btn_express_ekinet_dp_ticket)),
        TYPE_B("yahoo_transit_b", "B", "jredrptb", ResourceTimeUtils.getDrawable(R.drawable.btn_express_ekinet_dp_v2_ticket)),
        TYPE_NONE("yahoo_transit", "C", "jredrp", ResourceTimeUtils.getDrawable(R.drawable.btn_express_ekinet_dp_ticket));

        companion object {
            @JvmStatic
            fun of(bucketId: String?): ABTest {
                // An unknown or null id falls back to TYPE_NONE, e.g. of("B") gives TYPE_B and
                // of(null) gives TYPE_NONE.
                return values().find { it.bucketId == bucketId } ?: TYPE_NONE
            }
        }
    }

    @JvmStatic
    fun appendUtmContent(url: String, value: String): String {
        // Joins with "&" and leaves value unencoded, so url must already contain a query string.
        return "$url&utm_content=$value"
    }
}
