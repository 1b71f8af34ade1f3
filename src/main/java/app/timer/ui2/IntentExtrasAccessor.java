/*
 * Reads a TimerAlarmData extra from an Intent by key through the typed getSerializableExtra
 * lookup.
 */
package app.timer.ui2;

import android.content.Intent;

import java.io.Serializable;

import jp.co.weltalin.android.apps.transit.timer.api.data.TimerAlarmData;

public final class IntentExtrasAccessor {
    public static Serializable getTimerAlarm(Intent intent, String key) {
        return intent.getSerializableExtra(key, TimerAlarmData.class);
    }
}
