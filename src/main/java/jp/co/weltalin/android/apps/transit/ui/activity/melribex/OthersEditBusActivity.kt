package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Edits the registered bus stops; opened from the settings and returns its result to the caller.
 */
class OthersEditBusActivity : BaseToolbarActivity()
