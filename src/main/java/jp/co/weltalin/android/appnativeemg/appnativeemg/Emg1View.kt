package jp.co.weltalin.android.appnativeemg.appnativeemg

import android.content.Context
import jp.co.weltalin.android.apps.transit.R

/** Banner of an earthquake notice. */
class Emg1View(context: Context) : EmgView(context, R.layout.appemg_emg1_view)
