package jp.co.weltalin.android.customlog;

/**
 * SDK が自動で送るイベント。インストール後の初回起動を1度だけ記録する。
 */
public final class CustomLogAutoEvent {
    public void logAutoEvent() {
        CustomLogManager manager = CustomLogManager.getInstance();
        if (manager.installEventTime == 0L) {
            CustomLogPageData data = new CustomLogPageData();
            data._put("_cl_action", "install");
            manager.logEvent(CustomLogEvent.EventType.EVENT, 0, null, data, null, null);
        }
    }
}
