package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

import app.compose.wrappers.AirportData

import jp.co.weltalin.android.apps.transit.ui.activity.navi.WebViewActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFlightFragment


class AirportFlightLinkHandler(
    val storeId: Any,
    val unused: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Only 0 selects the database call; any other value treats storeId as the fragment and p1
        // as airport data.
        return when (unused) {
            // A query of the DAO by work id; the served WorkTagDao_Impl runs it in its own private code
            // and never hands this callback out.
            0 -> throw UnsupportedOperationException()
            else -> {
                val data = p1 as AirportData
                val fragment = storeId as MelribexFlightFragment
                // The click is logged with the airport code before the page opens.
                fragment.customLogger.logClick("arprt", data.code, "0")
                // requireContext throws if the fragment is no longer attached.
                WebViewActivity.createIntent(
                    fragment.requireContext(),
                    "https://flights.example/melribex/flight/${data.code}?fac=1&ad=1&embed=true",
                    null,
                    false
                ).let { fragment.startActivity(it) }
            }
        }
    }
}
