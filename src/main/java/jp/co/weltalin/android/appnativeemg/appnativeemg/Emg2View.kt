package jp.co.weltalin.android.appnativeemg.appnativeemg

import android.content.Context
import jp.co.weltalin.android.apps.transit.R

/** Banner of a warning notice with its level. */
class Emg2View(context: Context) : EmgView(context, R.layout.appemg_emg2_view)
