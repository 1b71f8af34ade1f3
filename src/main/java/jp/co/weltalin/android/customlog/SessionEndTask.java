/*
 * Ends the active session matching type and subtype in the shared `Analytics.sessionTracker`, then
 * passes its duration to `analytics.endSession`. Finding and ending the session happen under the
 * tracker's lock, so two tasks cannot both end the same session. A duration of 0, whether from no
 * match or from `session.end()`, sends nothing.
 */
package jp.co.weltalin.android.customlog;

public final class SessionEndTask implements Runnable {

  public final String type;
  public final String subtype;
  public final Analytics analytics;

  public SessionEndTask(Analytics analytics, String type, String subtype) {
    this.analytics = analytics;
    this.type = type;
    this.subtype = subtype;
  }

  @Override
  public final void run() {
    try {
      SessionTracker tracker = Analytics.sessionTracker;
      Long duration;
      // Holding the lock across find and end keeps another thread from taking the same session
      // between the two steps.
      synchronized (tracker) {
        SessionTracker.Session session = tracker.findActiveSession(type, subtype);
        if (session != null) {
          duration = session.end();
        } else {
          CustomLogUtil.error("type, subtype が一致するactiveなsessionが存在しませんでした。");
          duration = 0L;
        }
      }
      if (duration == 0L) return;
      CustomLogUtil.debug("セッションが終了しました。滞在時間の計測を終了してログを送信します。（type = " + type + ", subtype = " + subtype + "）");
      try {
        // Waits 100 ms before reporting. An interruption is ignored and the report still goes out.
        Thread.sleep(100);
      } catch (Exception ignore) {}
      analytics.endSession(type, subtype, duration);
    } catch (Exception e) {
      CustomLogUtil.logException("CustomLogAnalytics.sessionActive", e);
    }
  }
}
