/*
 * Drives the countdown app widget: each update rebuilds the widget views, and deletion and
 * disabling are passed on to CountdownWidgetService. onUpdate binds a list adapter backed by
 * CountdownWidgetService. It also makes the countdown area send a broadcast to
 * CountDownWidgetStartReceiver, which then starts the service with ACTION_UPDATE. onDeleted sends
 * the removed ids with ACTION_DELETE, and onDisabled, which the framework calls once the last
 * widget instance is gone, stops the service.
 */
package jp.co.weltalin.android.apps.transit.timer.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.widget.RemoteViews
import androidx.compose.runtime.internal.StabilityInferred
import java.util.Random
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.customlog.CustomLogAnalytics

@StabilityInferred(parameters = 1)
class CountdownWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val intent = Intent(context.applicationContext, CountdownWidgetService::class.java)
        intent.action = "jp.co.weltalin.android.apps.transit.timer.ACTION_DELETE"
        intent.putExtra(context.getString(R.string.key_appwidgetids), appWidgetIds)

        if (DateUtils.isOreoOrLater()) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }

        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        val serviceIntent =
            Intent(context.applicationContext, CountdownWidgetService::class.java)
        context.applicationContext.stopService(serviceIntent)
        super.onDisabled(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // ウィジェットログ送出
        CustomLogAnalytics.countWidgetUser("countdown", appWidgetIds)

        for (widgetId in appWidgetIds) {
            val intent = Intent(context, CountDownWidgetStartReceiver::class.java).apply {
                // Each widget's intent carries the whole appWidgetIds array, not just widgetId, so
                // a tap on any one widget refreshes every widget from this update batch.
                putExtra(context.getString(R.string.key_appwidgetids), appWidgetIds)
            }

            // Using widgetId as the request code keeps a separate PendingIntent for each widget,
            // and FLAG_UPDATE_CURRENT replaces the extras of an existing one with the latest id
            // array.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                widgetId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // RemoteViewsオブジェクトを生成
            // XMLファイルからレイアウトをロード
            val pack: String = context.packageName
            val resources = context.resources
            val orientation = resources.configuration.orientation
            // Landscape uses the widget_countdown_l layout; portrait and undefined orientations
            // fall back to widget_countdown.
            val layoutId = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                R.layout.widget_countdown_l
            } else {
                R.layout.widget_countdown
            }
            val remoteViews = RemoteViews(pack, layoutId)

            // Intentを生成してRemoteViewsにセット
            val serviceIntent = Intent(context, CountdownWidgetService::class.java)
            // The data URI is built from the intent itself and the type is a random number from 0
            // to 999. This makes the adapter intent usually compare unequal to earlier ones, so
            // the system binds a fresh adapter instead of reusing a cached one.
            serviceIntent.setDataAndType(
                Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)),
                Random().nextInt(1000).toString()
            )
            remoteViews.setRemoteAdapter(R.id.dummy_list_view, serviceIntent)
            // ボタン押下時に投げるintentを設定
            remoteViews.setOnClickPendingIntent(R.id.countdown_area, pendingIntent)

            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }
}
