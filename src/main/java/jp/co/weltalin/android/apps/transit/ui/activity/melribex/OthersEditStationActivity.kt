package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Edits the registered stations; opened from the settings and, with key_on_regist, for registration, and returns its result to the caller.
 */
class OthersEditStationActivity : BaseToolbarActivity()
