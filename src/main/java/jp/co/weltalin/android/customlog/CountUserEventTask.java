/*
 * Builds and sends one "yssensanalytics_usercount" event for a type and subtype. It starts with
 * the type fields, then works out daily, weekly and monthly slot values from the current time and
 * from what `Analytics` stored under each slot's key. Each non-empty slot value is written back so
 * the next run builds on it. It then adds the install date, the caller's params and a makedb flag,
 * and logs and flushes the event through `analytics.manager`. Any exception is caught and logged,
 * so the task never throws to whatever runs it.
 */
package jp.co.weltalin.android.customlog;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CountUserEventTask implements Runnable {

  public final String type;
  public final String subtype;
  /**
   * Extra event fields, copied in last. It may be null. Entries are read as String keys with
   * Object values.
   */
  public final HashMap params;
  public final Analytics analytics;

  public CountUserEventTask(Analytics analytics, String type, String subtype, HashMap params) {
    this.analytics = analytics;
    this.type = type;
    this.subtype = subtype;
    this.params = params;
  }

  @Override
  public final void run() {
    String type = this.type;
    String subtype = this.subtype;
    Analytics analytics = this.analytics;
    try {
      CustomLogPageData pageData = new CustomLogPageData();

      // デフォルト値をセット
      pageData._put("__type", type);
      // The subtype field is left out when the subtype is empty.
      if (CustomLogUtil.isNonEmpty(subtype)) pageData._put("__stype", subtype);

      // 現在時刻（ミリ秒）を取得
      long timestampSec = System.currentTimeMillis();
      Long timestamp = timestampSec;

      // スロット毎の値を生成
      String DRet = Analytics.buildResult('d', new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(timestampSec)), analytics.getStored(Analytics.buildKey('d', type, subtype)));
      String wKey = Analytics.buildKey('w', type, subtype);
      String WRet = Analytics.buildResult('w', Analytics.formatWeekTimestamp(timestamp), analytics.getStored(wKey));
      String MRet = Analytics.buildResult('m', new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date(timestampSec)), analytics.getStored(Analytics.buildKey('m', type, subtype)));


      // スロットの値をセット
      if (CustomLogUtil.isNonEmpty(DRet)) {
        pageData._put("__dret", Analytics.toRetParam(DRet));
        analytics.putStored(Analytics.buildKey('d', type, subtype), DRet);
      }
      if (CustomLogUtil.isNonEmpty(WRet)) {
        pageData._put("__wret", Analytics.toRetParam(WRet));
        analytics.putStored(Analytics.buildKey('w', type, subtype), WRet);
      }
      if (CustomLogUtil.isNonEmpty(MRet)) {
        pageData._put("__mret", Analytics.toRetParam(MRet));
        analytics.putStored(Analytics.buildKey('m', type, subtype), MRet);
      }

      // 初回起動日時をセット
      if (analytics.installTime == 0L) {
        Context context = analytics.context;
        analytics.installTime = context == null ? 0L : context.getSharedPreferences("YSSensInstallEvent", 0).getLong("time", 0L);
      }
      long installTime = analytics.installTime;
      if (installTime != 0L) {
        // The stored install time is in seconds, so it is multiplied by 1000 before formatting it
        // as yyyyMMdd.
        pageData._put("__fdt", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(installTime * 1000L)));
      }

      // その他の情報を加える
      if (params != null) {
        for (Map.Entry<String, Object> entry : (Set<Map.Entry<String, Object>>) params.entrySet()) {
          pageData._put(entry.getKey(), entry.getValue());
        }
      }
      // DB構築時のログであれば __mkdb パラメータを追加
      if (analytics.getStored("makedb").equals("1")) {
        pageData._put("__mkdb", "1");
      }
      // 送信
      analytics.manager.logEvent("yssensanalytics_usercount", pageData);
      // Flushing right after logging pushes this event out without waiting for another trigger.
      analytics.manager.flush();
    } catch (Exception e) {
      CustomLogUtil.logException("CustomLogAnalytics.sendCountUserEventLog", e);
    }
  }
}
