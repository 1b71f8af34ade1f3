package jp.co.weltalin.android.apps.transit.util

import android.content.SharedPreferences

/**
 * SharedPreferences のラッパー
 */
class SharedPrefsWrapper(val prefs: SharedPreferences) {

}
