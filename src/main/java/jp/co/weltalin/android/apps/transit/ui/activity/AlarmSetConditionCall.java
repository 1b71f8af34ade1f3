/*
 * Runs the alarm save as an RxJava OnSubscribe. When subscribed, it passes the route conditions,
 * start and goal, plus the alarm settings held by AlarmSet, to AlarmSaver.saveAndSchedule. A true
 * result is sent as a single TRUE followed by completion, and a false result ends the stream
 * through onError.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

import java.util.ArrayList;

import alarm.AlarmSaver;

public final class AlarmSetConditionCall implements rx.Observable.OnSubscribe {
    public final AlarmSet alarmSet;
    public final ArrayList conditions;
    public final String start;
    public final String goal;

    public AlarmSetConditionCall(AlarmSet alarmSet, ArrayList conditions, String start, String goal) {
        this.alarmSet = alarmSet;
        this.conditions = conditions;
        this.start = start;
        this.goal = goal;
    }

    @Override
    public final void call(Object value) {
        // The raw OnSubscribe passes the subscriber as Object, so it is cast back before any
        // callback is made.
        rx.Observer emitter = (rx.Subscriber) value;
        // AlarmSet's fields are read at subscription time, not at construction, so values changed
        // after this object was built are still used.
        AlarmSet alarmSet = this.alarmSet;
        // saves the alarm and reports success or failure to the subscriber
        if (AlarmSaver.saveAndSchedule(this.conditions, this.start, this.goal, alarmSet.alarmMinutes, alarmSet.alarmLength, alarmSet.soundOffValue, alarmSet.searchConditions, alarmSet.searchResults)) {
            emitter.onNext(Boolean.TRUE);
            emitter.onCompleted();
        } else {
            emitter.onError(null);
        }
    }
}
