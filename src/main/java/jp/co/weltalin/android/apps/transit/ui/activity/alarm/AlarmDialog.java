/*
 * Raises a travel alarm on screen: it reads a settings bundle and saved search data from the
 * launching intent, vibrates, and builds one text from the station, alarm type, minutes and the
 * next leg of the first saved route. That text is posted as a notification and shown in a dialog.
 * onCreate and onNewIntent both store the intent in launchIntent and call readAlarmExtras, which
 * finishes the activity when there is nothing to show and otherwise fills the shared route, alarm
 * and search fields before calling showAlarm. Those fields later decide which scheduled alarm is
 * cancelled and whether the route button gets an intent.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.alarm;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import alarm.AlarmScheduler;
import app.alarm.AlarmDialogCancelListener;
import app.alarm.AlarmStopListener;
import app.dialogs.CustomTitleDialogBuilder;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.Transit;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.Edge;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RidingPosition;
import jp.co.weltalin.android.apps.transit.api.data.NaviSearchData.RidingPositionCar;
import approach.deeplink.ApproachManager;
import jp.co.weltalin.android.apps.transit.util.old.StringUtil;

/**
 * アラームを表示するActivity
 */
public class AlarmDialog extends Activity {
    /** 起動時に利用したインテント */
    private Intent launchIntent;

    /** バイブレータ */
    private Vibrator vibrator;

    /** 表示ウィンドウ設定 */
    private int windowFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

    /** 経路ID */
    private int routeId = -1;

    /** アラームID */
    private int alarmId = -1;

    /** 検索条件 */
    private ConditionData searchConditions = null;

    /** 検索結果 */
    private NaviSearchData searchResults = null;

    /** 経路インテント */
    Intent routeIntent;

    /** ダイアログ */
    private AlertDialog dialog;

    /**
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * @see android.app.Activity#finish()
     */
    @Override
    public void finish() {
        // バイブ停止
        if (vibrator != null) {
            // Every path that closes the activity goes through here, so vibration stops even when
            // the configured vibration length has not yet run out.
            vibrator.cancel();
        }
        super.finish();
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field rather than read through getIntent each time, because onNewIntent
        // replaces this field with the newer intent and readAlarmExtras reads only the field.
        launchIntent = getIntent();
        // バイブレータ
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // スリープ無効化
        getWindow().addFlags(windowFlags);
        // 表示するアラームがあるかチェック
        readAlarmExtras();
    }

    /**
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Undoes the lock-screen and screen-on flags added in onCreate and onNewIntent, using the
        // same windowFlags value so exactly those bits are cleared.
        super.onDestroy();
        // スリープ有効化
        getWindow().clearFlags(windowFlags);
    }

    /**
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        // A second alarm can arrive while this one is still on screen; the steps below tear down
        // the current alarm before the new extras are read.
        super.onNewIntent(intent);
        // スリープ無効化
        getWindow().addFlags(windowFlags);
        // -1 is the starting value and means no alarm has been read yet; once a bundle is read, a
        // missing key gives 0 instead, because Bundle.getInt defaults to 0.
        if (routeId != -1 && alarmId != -1) {
            final AlarmScheduler business = new AlarmScheduler(this);
            business.cancelAlarm(routeId, alarmId);
        }
        // ダイアログ処理
        if (dialog != null) {
            try {
                // Any IllegalArgumentException from dismiss is ignored, so the replacement dialog
                // is still built and the field is still cleared.
                dialog.dismiss();
            } catch (final IllegalArgumentException e) {
                // 無視
            }
            dialog = null;
        }
        // バイブ停止
        if (vibrator != null) {
            vibrator.cancel();
        }
        // インテント更新
        launchIntent = intent;
        // 表示するアラームがあるかチェック
        readAlarmExtras();
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, so the scheduled alarm for the displayed route and alarm id is
        // cancelled as soon as the activity leaves the foreground.
        if (routeId != -1 && alarmId != -1) {
            final AlarmScheduler business = new AlarmScheduler(this);
            business.cancelAlarm(routeId, alarmId);
        }
    }

    /**
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();

        // getIntent keeps returning the first launch intent here, because onNewIntent stores the
        // new intent only in launchIntent and never calls setIntent.
        ApproachManager.instance.handleIntent(getIntent());
    }

    /**
     * アラーム表示で必要な情報の読み込み
     */
    private void readAlarmExtras() {
        // インテントが無ければ終了
        if (launchIntent == null) {
            // With no intent or no settings bundle there is nothing to display, so the activity
            // closes without vibrating or notifying.
            finish();
            return;
        }
        final Bundle extras = launchIntent.getBundleExtra(getString(R.string.key_setting));
        if (extras == null) {
            finish();
            return;
        }
        routeId = extras.getInt(getString(R.string.key_id));
        alarmId = extras.getInt(getString(R.string.key_alarm_id));
        // Either extra may be absent and so null; showAlarm then uses an empty edge, and
        // buildRouteIntent returns null so the route button opens nothing.
        searchConditions = (ConditionData) launchIntent.getSerializableExtra(getString(R.string.key_search_conditions));
        searchResults = (NaviSearchData) launchIntent.getSerializableExtra(getString(R.string.key_search_results));
        showAlarm(extras);
    }

    private void showAlarm(final Bundle extras) {
        // バイブパラメタ
        final long[] vibPattern = {0, extras.getInt(getString(R.string.key_length)) * 1000};
        // バイブレーション
        vibrator.vibrate(vibPattern, -1);

        // タイトル
        final String message = getString(R.string.app_name_short);
        final String stationName = extras.getString(getString(R.string.key_station_name));
        // A missing station name becomes an empty prefix, so the message starts directly with the
        // start or goal label.
        final String stationNameStr = stationName == null ? "" : stationName;
        final int minutes = extras.getInt(getString(R.string.key_minutes));
        final int type = extras.getInt(getString(R.string.key_type));
        final StringBuilder builder = new StringBuilder(stationNameStr);
        // 出発
        if (type == getResources().getInteger(R.integer.alarm_type_start)) {
            builder.append(getString(R.string.label_start_name));
        } else {
            builder.append(getString(R.string.label_goal_name));
        }
        builder.append(getString(R.string.alarm_minutes_message, minutes));

        final long when = System.currentTimeMillis();
        // Seconds since the epoch, cut to an int, serve as both the notification id and the
        // PendingIntent request code, so alarms raised in different seconds do not replace each
        // other; for example when = 12,345,678 ms gives id 12,345.
        final int id = (int) (when / 1000L);
        final int position = extras.getInt(getString(R.string.key_position));
        // position indexes the edges of the first route only, so it must be within that route's
        // edge count. Without search results (the alarm's saved route is gone) an empty edge adds
        // no line, track or position text.
        final List<Edge> edges = searchResults == null ? null : searchResults.routes.get(0).edges;
        final Edge edge = edges == null ? new Edge() : edges.get(position);
        // 次の路線
        if (!StringUtil.isEmpty(edge.railDispName)) {
            builder.append("\n");

            builder.append(getString(R.string.label_next_line));
            builder.append(edge.railDispName);
            // 行き先
            if (!StringUtil.isEmpty(edge.destination)) {
                builder.append("  ");
                builder.append(edge.destination);
            }
        }
        // One line break serves both track fields, and it is added only when at least one of them
        // will be written below.
        if (!StringUtil.isEmpty(edge.departureTrackNumber) || !StringUtil.isEmpty(edge.arrivalTrackNumber)) {
            builder.append("\n");
        }
        // 発ホーム
        if (!StringUtil.isEmpty(edge.departureTrackNumber)) {
            // With departure "3" and arrival "5" this yields "3" plus the departure label, " → ",
            // then "5" plus the arrival label; with only one of the two present, no arrow is
            // written.
            builder.append(edge.departureTrackNumber + getString(R.string.label_departure_track));
            // 着ホーム
            if (!StringUtil.isEmpty(edge.arrivalTrackNumber)) {
                builder.append(" → ");
            }
        }
        // 着ホーム
        if (!StringUtil.isEmpty(edge.arrivalTrackNumber)) {
            builder.append(edge.arrivalTrackNumber + getString(R.string.label_arrival_track));
        }
        // 乗車位置
        final ArrayList<RidingPosition> ridingPositionList = edge.RidingPosition;
        if (ridingPositionList != null && ridingPositionList.size() > 0) {
            // Only the first riding position entry is used; any others in the list are ignored.
            final RidingPosition ridingPosition = ridingPositionList.get(0);
            final List<RidingPositionCar> ridingPositionCarList = ridingPosition.Cars;
            if (ridingPositionCarList != null && ridingPositionCarList.size() > 0) {
                builder.append("\n");
                String top;
                top = ridingPositionCarList.get(0).allOutflowsText;
                // If every car shares the first car's exit text, that text is written once.
                // Otherwise each car is listed as text(number plus car label), so cars 2 and 5
                // with texts A and B give "A(2…)、B(5…)".
                boolean allSame = true;
                for (final RidingPositionCar car : ridingPositionCarList) {
                    if (!top.equals(car.allOutflowsText)) {
                        allSame = false;
                        break;
                    }
                }
                builder.append(getString(R.string.label_recommend_track) + "：");
                if (allSame) {
                    builder.append(normalizeTrackText(top));
                } else {
                    int i = 0;
                    for (final RidingPositionCar car : ridingPositionCarList) {
                        builder.append(normalizeTrackText(car.allOutflowsText) + "(");
                        builder.append(car.numOfCar + getString(R.string.label_car_num) + ")");
                        // The separator goes only between entries, so nothing trails after the
                        // last car.
                        if (i < ridingPositionCarList.size() - 1) {
                            builder.append("、");
                        }
                        i++;
                    }
                }
            }
        }

        // 経路画面を開くインテント
        routeIntent = buildRouteIntent();
        final PendingIntent pendingIntent;
        if (routeIntent == null) {
            // With no route intent, an empty Intent is used so that the notification still has a
            // content intent, built with the same request code.
            pendingIntent = PendingIntent.getActivity(this, id, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(this, id, routeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // 通知
        final NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.icn_ntf_alarm)
                        .setContentTitle(message)
                        .setContentText(builder)
                        .setTicker(builder)
                        .setContentIntent(pendingIntent)
                        .setWhen(when)
                        .setAutoCancel(true);
        // The large icon, the expanded text style and the wearable background are each added only
        // on the API levels given in these checks; older devices get a plain notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_transit_alarm));
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(builder);
            notificationBuilder.setStyle(bigTextStyle);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            final Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_wear_alarm);
            notificationBuilder.extend(new NotificationCompat.WearableExtender().setBackground(bg));
        }

        // 通知マネージャ
        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 通知
        manager.notify(id, notificationBuilder.build());
        // ダイアログ設定
        final CustomTitleDialogBuilder dialogBuilder = new CustomTitleDialogBuilder(this);
        dialogBuilder.setTitleWithDefaultIcon(message);
        // The route button gets routeIntent, which may be null, and the close button always gets
        // null. Both receive the notification manager and id, and cancelling the dialog uses a
        // separate listener.
        dialog = dialogBuilder
                .setMessageText(builder)
                .setPositiveButton(getString(R.string.button_alarm_route), new AlarmStopListener(routeIntent, manager, id, this))
                .setNegativeButton(getString(R.string.button_close), new AlarmStopListener(null, manager, id, this))
                .setOnCancelListener(new AlarmDialogCancelListener(this))
                .show();
    }

    /**
     * 経路アラーム用インテントの生成
     * @return 経路表示用インテント。検索条件か検索結果が無い場合はnull
     */
    private Intent buildRouteIntent() {
        final Intent newIntent;
        // Both pieces of search data are needed to reopen the route screen; if either is missing,
        // no intent is built.
        if (searchConditions == null || searchResults == null) {
            newIntent = null;
        } else {
            newIntent = new Intent(this, Transit.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Result id 0 points at the first route, the same route that showAlarm reads its edge
            // text from.
            newIntent.putExtra(getString(R.string.key_search_result_id), 0);
            newIntent.putExtra(getString(R.string.key_search_results), searchResults);
            newIntent.putExtra(getString(R.string.key_search_conditions), searchConditions);
            newIntent.putExtra(getString(R.string.key_result_imakoko), true);
            newIntent.putExtra("key_fragment_id", 2);
        }
        return newIntent;
    }

    /**
     * 乗車位置テキストの表記を置換し、スラッシュをカンマに変換する
     * @param text 変換前テキスト
     * @return 変換後テキスト
     */
    private String normalizeTrackText(final String text) {
        // replaceAll treats each resource string as a regular expression, so these labels are
        // matched as patterns. Each slash in the text becomes a comma, so for example "A/B"
        // becomes "A,B".
        return text.replaceAll(getString(R.string.label_track_front), getString(R.string.label_track_front2))
                .replaceAll(getString(R.string.label_track_middle), getString(R.string.label_track_middle2))
                .replaceAll(getString(R.string.label_track_back), getString(R.string.label_track_back2))
                .replaceAll("/", ",");
    }
}
