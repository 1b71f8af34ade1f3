package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Base of the line-picking screens (MelribexAllCategory, MelribexRailList); MelribexBaseDismissListener
 * closes one with RESULT_OK when its dialog is dismissed.
 */
open class MelribexBaseActivity : BaseToolbarActivity()
