package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Edits the registered lines; opened for registration with key_on_regist and returns its result to the caller.
 */
class OthersEditRailActivity : BaseToolbarActivity()
