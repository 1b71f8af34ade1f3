package jp.co.weltalin.android.apps.transit.util

import android.content.SharedPreferences

/**
 * The preferences that keep the daily operation-info topic's split number, picked once per install.
 */
class DailySplitNumPrefUtil(val prefs: SharedPreferences)
