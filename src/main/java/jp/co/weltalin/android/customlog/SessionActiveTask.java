/*
 * Runnable that makes sure a session for the given type and subtype exists in the shared
 * Analytics.sessionStore. When that session has a nonzero start time, it builds a daily, weekly
 * and monthly value from that time and from values the tracker reads, and stores them on the
 * session. Each access to the store holds its monitor, while reads and date formatting happen
 * outside the lock. Exceptions are logged and never leave run.
 */
package jp.co.weltalin.android.customlog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * セッションがアクティブになる場合に指定した時間軸のセッション情報の更新をします
 */
public final class SessionActiveTask implements Runnable {
    /**
     * tracker supplies previously stored values; type and subtype together identify the session.
     */
    public final Analytics tracker;
    public final String type;
    public final String subtype;

    public SessionActiveTask(Analytics tracker, String type, String subtype) {
        this.tracker = tracker;
        this.type = type;
        this.subtype = subtype;
    }

    public final void run() {
        long startTime;
        try {
            CustomLogEnvironment env = Analytics.sessionStore;
            // Lookup and creation share one lock, so two tasks for the same pair cannot both
            // create a session.
            synchronized (env) {
                CustomLogEnvironment.Session existSession = env.getSession(this.type, this.subtype);
                if (existSession == null) {
                    env.createSession(this.type, this.subtype);
                    existSession = env.getSession(this.type, this.subtype);
                }
                startTime = existSession.getStartTime();
            }
            // A zero start time skips all period keys.
            if (startTime != 0) {
                CustomLogUtil.logDebug("新規セッションが開始されました。滞在時間の計測を開始します。（type = " + this.type + ", subtype = " + this.subtype + "）");
                // The start time is in seconds and Date needs milliseconds, so 90 becomes 90000.
                long startMillis = startTime * 1000;
                // SimpleDateFormat uses the device's default time zone, so the day depends on the
                // device setting.
                String startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(startMillis));
                String dToday = Analytics.buildValue('d', startDate, this.tracker.readValue(Analytics.buildKey('d', this.type, this.subtype)));
                synchronized (env) {
                    // The session is looked up again under the lock and skipped if it is gone,
                    // because the lock was released while the value was built.
                    CustomLogEnvironment.Session existSession2 = env.getSession(this.type, this.subtype);
                    if (existSession2 != null) {
                        existSession2.dailyKey = dToday;
                    }
                }
                // The week part comes from Analytics.formatWeek on the same millisecond start
                // time.
                String wToday = Analytics.buildValue('w', Analytics.formatWeek(Long.valueOf(startMillis)), this.tracker.readValue(Analytics.buildKey('w', this.type, this.subtype)));
                synchronized (env) {
                    CustomLogEnvironment.Session existSession3 = env.getSession(this.type, this.subtype);
                    if (existSession3 != null) {
                        existSession3.weeklyKey = wToday;
                    }
                }
                // The month part is the start time formatted as yyyyMM.
                String mToday = Analytics.buildValue('m', new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(new Date(startMillis)), this.tracker.readValue(Analytics.buildKey('m', this.type, this.subtype)));
                synchronized (env) {
                    CustomLogEnvironment.Session existSession4 = env.getSession(this.type, this.subtype);
                    if (existSession4 != null) {
                        existSession4.monthlyKey = mToday;
                    }
                }
            }
        } catch (Exception e) {
            // Only Exception is caught and logged under the CustomLogAnalytics.sessionActive tag;
            // an Error would still propagate.
            CustomLogUtil.logException("CustomLogAnalytics.sessionActive", e);
        }
    }
}
