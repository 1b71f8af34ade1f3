/*
 * Handles the confirm button of the shortcut dialog. It rewrites the ConditionData in place with
 * the chosen search type and fixed place labels, builds a search URI from it, and wraps that URI
 * in a VIEW intent for the Transit activity. Where the pin-shortcut API is usable, it asks
 * ShortcutManagerCompat to pin a shortcut. Otherwise it builds a legacy install-shortcut
 * broadcast, and only that path produces intent data that goes back to the fragment reached
 * through resultTarget. The dialog is dismissed on both paths.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.EditText
import android.widget.RadioGroup

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.google.android.gms.internal.ads.uy0

import app.ads.measurement.ScreenLogger
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.PendingIntentFlags
import jp.co.weltalin.android.apps.transit.util.ShortcutIdGenerator
import jp.co.weltalin.android.apps.transit.util.ShortcutType
import jp.co.weltalin.android.apps.transit.util.SnackbarUtil

/**
 * ショートカット作成クリック時の動作
 *
 * @constructor ショートカット作成クリック時の動作
 * @param options オプションダイアログ
 * @param useRadioSearchType ラジオボタン表示オプション
 * @param condition 検索条件群
 * @param searchTypeGroup 検索設定ラジオボタン群
 * @param nameInput ショートカット名入力欄
 * @param resultTarget ショートカット作成結果の返却先
 */
class ShortcutCreateClickListener(
    val options: ShortcutDialog,
    val useRadioSearchType: Boolean,
    val condition: ConditionData,
    val searchTypeGroup: RadioGroup,
    val nameInput: EditText,
    val resultTarget: uy0?,
    ) : DialogInterface.OnClickListener {
    /**
     * ショートカットクリック時の動作
     *
     * @param dialog ダイアログ
     * @param which クリックされたボタン
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The screen log entry is written only when options.dirty is set, and before any other
        // work.
        if (options.dirty) {
            ScreenLogger.logLocationPush(options.activity, "regist", "shortcut")
        }
        val activity = options.activity
        // The checked button is mapped to an integer resource. radio_setting_time keeps the
        // existing condition.type, and no selection (-1) or any unknown id falls back to the
        // current-start type.
        if (useRadioSearchType) {
            var searchType = condition.type
            when (searchTypeGroup.checkedRadioButtonId) {
                R.id.radio_average -> searchType = activity.resources.getInteger(R.integer.search_type_average)
                R.id.radio_first -> searchType = activity.resources.getInteger(R.integer.search_type_first)
                R.id.radio_last -> searchType = activity.resources.getInteger(R.integer.search_type_last)
                R.id.radio_nowtime -> searchType = activity.resources.getInteger(R.integer.search_type_current_start)
                R.id.radio_setting_time -> {}
                else -> searchType = activity.resources.getInteger(R.integer.search_type_current_start)
            }
            condition.type = searchType
        }

        val shortname = nameInput.text.toString()

        // 「ここから」、「ここへ」、「自宅へ」、「会社へ」「選択」の場合の処理
        if (condition.searchType == 2) {
            // searchType 2 and 3 put the "here" label on the start or the goal. Types 4 to 6 put
            // "here" on the start and the home, work or other label on the goal, and clear the
            // goal coordinates. Any other value leaves the names untouched.
            condition.startName = activity.getString(R.string.label_here)
        } else if (condition.searchType == 3) {
            condition.goalName = activity.getString(R.string.label_here)
        } else if (condition.searchType == 4) {
            condition.startName = activity.getString(R.string.label_here)
            condition.goalName = activity.getString(R.string.label_home)
            condition.goalLon = null
            condition.goalLat = null
        } else if (condition.searchType == 5) {
            condition.startName = activity.getString(R.string.label_here)
            condition.goalName = activity.getString(R.string.label_work)
            condition.goalLon = null
            condition.goalLat = null
        } else if (condition.searchType == 6) {
            condition.startName = activity.getString(R.string.label_here)
            condition.goalName = activity.getString(R.string.label_other)
            condition.goalLon = null
            condition.goalLat = null
        }

        // paramProp is set to "transit" on every click, before the URI is built from condition.
        condition.paramProp = "transit"
        var launchUri: Uri? = null
        // For the current-start type the date and time fields are zeroed, and true is passed as
        // the fourth argument of buildSearchUri. Every other type keeps its stored date and passes
        // false.
        if (condition.type == activity.resources.getInteger(R.integer.search_type_current_start)) {
            // 出発設定時刻が「現在」の場合は、現在時刻で登録
            condition.type = activity.resources.getInteger(R.integer.search_type_current_start)
            condition.year = 0
            condition.month = 0
            condition.day = 0
            condition.hour = 0
            condition.minite = 0
            launchUri = DateUtils.buildSearchUri(
                activity.getString(R.string.app_transit_scheme) + "?", condition,
                activity, true, false
            )
        } else {
            launchUri = DateUtils.buildSearchUri(
                activity.getString(R.string.app_transit_scheme) + "?", condition,
                activity, false, false
            )
        }
        // The search URI travels as the string extra "uri" rather than as the intent's data, and
        // the activity is started in a new task with CLEAR_TOP.
        val targetIntent = Intent(Intent.ACTION_VIEW)
        targetIntent.setClassName(activity, Transit::class.java.name)
        targetIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        targetIntent.putExtra("uri", launchUri.toString())

        // android8以降の場合はショートカットマネージャを利用
        var targetData: Intent? = null
        // Both conditions must hold for the pin path. If either fails, the legacy broadcast path
        // below is used instead.
        if (DateUtils.isAtLeastOreo() && ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            val shortcutId: String = ShortcutIdGenerator().createShortcutId(ShortcutType.SEARCH)
            val pinShortcutInfo = ShortcutInfoCompat.Builder(activity, shortcutId)
                .setLongLabel(shortname)
                .setShortLabel(shortname)
                .setIcon(IconCompat.createWithBitmap(BitmapFactory.decodeResource(TransitApplication.instance.getResources(), R.drawable.transit_sc)))
                .setIntent(targetIntent)
                .build()
            // The result intent is wrapped as a broadcast PendingIntent so the launcher can fire
            // it when pinning is confirmed. Request code 0 with FLAG_UPDATE_CURRENT means a later
            // request replaces the extras of an earlier pending one.
            val pinnedShortcutResultIntent = ShortcutManagerCompat.createShortcutResultIntent(activity, pinShortcutInfo)
            val callbackIntent = PendingIntent.getBroadcast(activity, 0, pinnedShortcutResultIntent, PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
            try {
                ShortcutManagerCompat.requestPinShortcut(activity, pinShortcutInfo, callbackIntent.intentSender)
            } catch (e: Exception) {
                // A failure here only shows a snackbar. targetData stays null, so nothing is
                // returned to the caller.
                SnackbarUtil.show(R.string.shortcut_create_failed, 0)
            }
        } else {
            // Android7以前のショートカット作成処理
            try {
                val installIntent = Intent()
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targetIntent)
                installIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortname)
                installIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, R.drawable.transit_sc)
                )

                installIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"

                // The broadcast and the success snackbar happen only when options.enabled is true.
                // installIntent is still stored in targetData either way, so the caller receives
                // it even when nothing was broadcast.
                if (options.enabled) {
                    activity.sendBroadcast(installIntent)
                    SnackbarUtil.show(R.string.shortcut_created, 0)
                }
                targetData = installIntent
            } catch (e: Exception) {
                SnackbarUtil.show(R.string.shortcut_create_failed, 0)
            }
        }
        // ダイアログ終了処理
        dialog.dismiss()

        // ショートカットのデータを呼び元に返す
        if (targetData != null && resultTarget != null) {
            // This is reached only when the legacy path built installIntent and resultTarget is
            // non-null. b is cast to NaviSearchFragment, and any other type throws
            // ClassCastException. RESULT_OK is set only while the fragment has an activity, but
            // refreshIrData runs in every case.
            val cb = resultTarget.b as NaviSearchFragment
            if (cb.getActivity() != null) {
                cb.getActivity()?.setResult(Activity.RESULT_OK, targetData)
            }
            cb.refreshIrData()
        }
    }
}
