package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Lists every line category to pick a line to register (key_melribex_regist).
 */
class MelribexAllCategory : BaseToolbarActivity()
