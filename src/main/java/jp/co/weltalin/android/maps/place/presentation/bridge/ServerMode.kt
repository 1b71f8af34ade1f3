/*
 * Lists four server modes, declared in order from Development through Staging and RC to
 * Production.
 */
package jp.co.weltalin.android.maps.place.presentation.bridge

enum class ServerMode {
    Development,
    Staging,
    RC,
    Production
}
