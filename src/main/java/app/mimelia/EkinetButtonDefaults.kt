/*
 * A fixed parameter set with its own drawable, kept apart from the EkinetBucket variants.
 */
package app.mimelia

import jp.co.weltalin.android.apps.transit.R

object EkinetButtonDefaults {
  val params = EkinetButtonParams(
    slk = "jredrptb",
    buttonResource = R.drawable.btn_express_ekinet_dp_v2_ticket,
    urlUtmContent = "example_transit_b",
  )
}
