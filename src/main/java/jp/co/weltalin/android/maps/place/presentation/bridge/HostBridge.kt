package jp.co.weltalin.android.maps.place.presentation.bridge

/** What the host app does for the media viewer: open a web page, and hear a tap on the viewer's blank area. */
interface HostBridge {
    fun openUrl(url: String)

    fun onBlankTouched()
}
