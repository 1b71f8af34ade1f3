package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.widget.TimePicker;

/**
 * TimePicker hours arrive as 0–23 and are stored unchanged. The view and the seat-info button are
 * refreshed after setTime, so they see the new time.
 */
public final class HomeDatetimeTimeListener implements TimePicker.OnTimeChangedListener {

  /** 親アクティビティ. */
  public final HomeDatetimeConditionActivity activity;

  /**
   * コンストラクタ.
   * @param activity 親アクティビティ
   */
  public HomeDatetimeTimeListener(final HomeDatetimeConditionActivity activity) {
    this.activity = activity;
  }

  /**
   *  時刻が設定されたときに呼ばれる.
   * @param view 呼び出しもとのView
   * @param hour 時間
   * @param minute 分
   */
  @Override
  public void onTimeChanged(TimePicker view, int hour, int minute) {
    // 時刻データ変更（画面内部）
    activity.setTime(hour, minute);
    // 時刻変更（画面表示）
    activity.updateDateTimeView();
    // 電車空席情報ボタン出力要否判定
    activity.updateSeatInfoButton();
  }
}
