package jp.co.weltalin.android.apps.transit.nearme.domain

import java.io.Serializable

/** An airport that the near-me prices cover, and where its area list is fetched from. */
data class NearMeAirport(val airport: String, val supportAreaUrl: String) : Serializable
