/*
 * Implements the forecast listener interface but overrides nothing, so only the interface's own
 * default bodies run.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import jp.co.weltalin.android.apps.transit.ui.view.CongestionForecastGraphView

class CongestionForecastNoOpListener: CongestionForecastGraphView.ForecastListener
