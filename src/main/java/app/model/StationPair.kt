/*
 * Immutable holder of two nullable StationData values, from and to, plus a nullable note.
 */
package app.model

import jp.co.weltalin.android.apps.transit.api.data.StationData

class StationPair(val from: StationData?, val to: StationData?, val note: String?)
