/*
 * Immutable pairing of a realtime Train from the navi Feature model with a non-null stationName
 * string.
 */
package app.model

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

class TrainAtStation(val train: Feature.RouteInfo.Edge.Property.RealTime.Train, val stationName: String)
