/*
 * Enumerates three travel types, car, bicycle and walking, carrying no other data.
 */
package jp.co.weltalin.android.maps.place.presentation.bridge.model

enum class TravelType {
    CAR, BICYCLE, WALK
}
