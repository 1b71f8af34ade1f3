/*
 * Holds the navi view and a last voice time that starts at 0.
 */
package jp.co.weltalin.android.walk.navi.view

class VoiceProviderListener(
    val naviView: YWNaviView
) {
    var lastVoiceTime: Long = 0
}
