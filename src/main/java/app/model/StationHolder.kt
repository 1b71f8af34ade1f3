/*
 * Immutable wrapper around one StationData reference, which is allowed to be null.
 */
package app.model

import jp.co.weltalin.android.apps.transit.api.data.StationData

class StationHolder(val station: StationData?)
