package jp.co.weltalin.android.appnativeemg.appnativeemg

import android.content.Context
import jp.co.weltalin.android.apps.transit.R

/** Banner of a notice article. */
class Emg3View(context: Context) : EmgView(context, R.layout.appemg_emg3_view)
