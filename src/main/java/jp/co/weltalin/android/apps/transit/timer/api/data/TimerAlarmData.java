package jp.co.weltalin.android.apps.transit.timer.api.data;

import java.io.Serializable;

/**
 * カウントダウンタイマーのアラーム1件(出発・アラート・時刻表更新)。startTimeは0時からの秒、countdownTimeは分。
 */
public class TimerAlarmData implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 出発アラーム。 */
    public static final int TYPE_START = 0;
    /** 出発前のアラート。 */
    public static final int TYPE_ALERT = 1;
    /** 時刻表の自動更新。 */
    public static final int TYPE_UPDATE = 2;

    private int id = -1;
    private String line;
    private int timetableId;
    private int startTime;
    private int countdownTime;
    /** "0"は繰り返しなし。 */
    private String repeat = "0";
    private int type;
    private boolean setting;
    private boolean vibration;
    private int sound;
    private String soundUri;
    /** 鳴らす秒数。 */
    private int alarmLength;
    /** 音量(%)。 */
    private int alarmVolume;
    private int channelVersion;
    private boolean stopped;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getLine() { return line; }
    public void setLine(String line) { this.line = line; }
    public int getTimetableId() { return timetableId; }
    public void setTimetableId(int timetableId) { this.timetableId = timetableId; }
    public int getStartTime() { return startTime; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public int getCountdownTime() { return countdownTime; }
    public void setCountdownTime(int countdownTime) { this.countdownTime = countdownTime; }
    public String getRepeat() { return repeat; }
    public void setRepeat(String repeat) { this.repeat = repeat; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isSetting() { return setting; }
    public void setSetting(boolean setting) { this.setting = setting; }
    public boolean isVibration() { return vibration; }
    public void setVibration(boolean vibration) { this.vibration = vibration; }
    public int getSound() { return sound; }
    public void setSound(int sound) { this.sound = sound; }
    public String getSoundUri() { return soundUri; }
    public void setSoundUri(String soundUri) { this.soundUri = soundUri; }
    public int getAlarmLength() { return alarmLength; }
    public void setAlarmLength(int alarmLength) { this.alarmLength = alarmLength; }
    public int getAlarmVolume() { return alarmVolume; }
    public void setAlarmVolume(int alarmVolume) { this.alarmVolume = alarmVolume; }
    public int getChannelVersion() { return channelVersion; }
    /** The notification channel of a started timer: "timer_alarm_" and the channel version. */
    public String getChannelId() { return "timer_alarm_" + channelVersion; }
    public boolean isStopped() { return stopped; }
    public void setStopped(boolean stopped) { this.stopped = stopped; }

    /**
     * 保存済みのチャンネルバージョンの方が新しければそれに合わせる。
     */
    public void updateChannelVersionIfNeeded(int storedVersion) {
        if (storedVersion > channelVersion) {
            channelVersion = storedVersion;
        }
    }
}
