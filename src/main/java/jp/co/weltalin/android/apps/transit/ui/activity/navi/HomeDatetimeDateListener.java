package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.widget.DatePicker;

/**
 * DatePicker months are 0-based, so 1 is added before setDate: picking March gives month 2, stored
 * as 3. The view and the seat-info button update after the value changes.
 */
public final class HomeDatetimeDateListener implements DatePicker.OnDateChangedListener {

  /** 親アクティビティ. */
  public final HomeDatetimeConditionActivity activity;

  /**
   * コンストラクタ.
   * @param activity 親アクティビティ
   */
  public HomeDatetimeDateListener(final HomeDatetimeConditionActivity activity) {
    this.activity = activity;
  }

  /**
   *  日付が設定されたときに呼ばれる.
   * @param datePicker DatePicker
   * @param year  年
   * @param month 月
   * @param day 日
   */
  @Override
  public void onDateChanged(
    DatePicker datePicker, int year, int month, int day) {
    // 日付データ変更（画面内部）
    activity.setDate(year, month + 1, day);
    // 日付変更（画面表示）
    activity.updateDateTimeView();
    // 電車空席情報ボタン出力要否判定
    activity.updateSeatInfoButton();
  }
}
