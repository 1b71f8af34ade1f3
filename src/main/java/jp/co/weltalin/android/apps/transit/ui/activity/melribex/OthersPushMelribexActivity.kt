package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Immediate push settings for operation info, opened from the registration hub and from a notification.
 */
class OthersPushMelribexActivity : BaseToolbarActivity()
