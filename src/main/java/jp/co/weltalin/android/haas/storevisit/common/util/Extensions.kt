/*
 * Builds prediction-state rows marked PREDICTED for a GPS row, one for the area table and one for
 * the polygon table, both keyed by that GPS row's id.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

import jp.co.weltalin.android.haas.storevisit.predict.area.data.database.PredictStateAreaTable
import jp.co.weltalin.android.haas.storevisit.predict.common.data.PredictState
import jp.co.weltalin.android.haas.storevisit.predict.common.data.database.GpsTable
import jp.co.weltalin.android.haas.storevisit.predict.polygon.data.database.PredictStatePolygonTable

internal fun GpsTable.stateAreaPredicted(): PredictStateAreaTable =
    PredictStateAreaTable(gpsId = this.id, state = PredictState.PREDICTED)

internal fun GpsTable.statePolygonPredicted(): PredictStatePolygonTable =
    PredictStatePolygonTable(gpsId = this.id, state = PredictState.PREDICTED)
