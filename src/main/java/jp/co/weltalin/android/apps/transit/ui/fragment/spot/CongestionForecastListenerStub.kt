package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView

/**
 * 混雑予報向けのリスナの実装(イベント不要の場合)
 */
class CongestionForecastListenerStub : CongestionForecastGraphView.Listener
