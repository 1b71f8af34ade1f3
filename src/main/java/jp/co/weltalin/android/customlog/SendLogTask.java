/*
 * Posts a batch of JSON logs through `sender.postLogs`. Only when the post succeeds does it delete
 * the matching buffered records, so a failed batch stays in the buffer for a later attempt. It
 * then clears the shared sending flag.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;

import org.json.JSONArray;

public final class SendLogTask implements Runnable {

  public final JSONArray logs;
  public final ArrayList records;
  public final CustomLogSender2 sender;

  public SendLogTask(CustomLogSender2 sender, JSONArray logs, ArrayList records) {
    this.sender = sender;
    this.logs = logs;
    this.records = records;
  }

  @Override
  public final void run() {
    try {
      try {
        if (sender.postLogs(this.logs, false)) {
          CustomLogUtil.debug("ログ送信に成功したのでデータを削除します");
          CustomLogEventBuffer database = sender.config.eventBuffer;
          // Deletion is skipped when there is no event buffer or no list of records.
          if (database != null && this.records != null) {
            database.deleteEvents(this.records);
          }
        } else {
          CustomLogUtil.debug("ログ送信に失敗したのでデータは削除しません");
        }
      } catch (Exception e) {
        CustomLogUtil.error("ログ送信出来ませんでした");
      }
      // This runs whether the post succeeded, failed or threw an `Exception`, so the next send can
      // start.
      CustomLogSender2.setSending(false);
    } catch (Throwable e) {
      CustomLogUtil.error(CustomLogUtil.stackTraceToString(e));
    }
  }
}
