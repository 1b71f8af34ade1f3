/*
 * On click, closes the dialog and opens the calendar app named by a string resource at the event's
 * start day. It uses a VIEW intent whose URI is a scheme from resources followed by the first
 * eight characters of the event's start time. If no activity can handle the intent, the exception
 * is swallowed and nothing else happens.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.yahoocalendar.YahooCalendarEvent
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * カレンダークリック時の動作
 *
 * @constructor カレンダークリック時の動作
 * @param event カレンダー情報
 * @param host ナビURL共有処理用ユーティリティクラス
 */
class YjtopCalendarClickListener(
    val event: YahooCalendarEvent,
    val host: NaviShareUtil): DialogInterface.OnClickListener {
    /**
     * カレンダークリック時の動作
     *
     * @param dialog ダイアログ
     * @param which クリックされたボタン
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The dialog is cancelled before the launch is tried, so it closes even when no app can be
        // opened.
        dialog.cancel()

        // 利用日(yyyymmdd)の取得
        val startDate = event.event.startTime.substring(0, 8)

        val context: Context = host.activity

        // アプリ起動処理
        val intent = Intent()
        intent.setPackage(ResourceTimeUtils.getStringRes(R.string.app_pkg_name_yjtop))
        intent.action = Intent.ACTION_VIEW
        // The eight-character day is appended straight after the scheme. startTime must be at
        // least eight characters long, or substring throws before any launch.
        intent.data = Uri.parse(ResourceTimeUtils.getStringRes(R.string.app_yjtop_calendar_scheme) + startDate)
        try {
            // Because setPackage limits the intent to one package, the launch fails with
            // ActivityNotFoundException when that app is missing.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
