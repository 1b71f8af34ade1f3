package jp.co.weltalin.android.apps.transit.util

/**
 * The preferences that keep the daily operation-info topic's split number, picked once per install: the
 * activity hands its SharedPrefsWrapper over this name.
 */
typealias DailySplitNumPrefUtil = SharedPrefsWrapper
