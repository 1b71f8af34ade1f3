/*
 * Immutable pair of two non-null strings, stationId and stationName, fixed at construction.
 */
package app.model

class StationIdName(val stationId: String, val stationName: String)
