package jp.co.weltalin.android.apps.transit.event;

/**
 * EventBus event of a login state change; type tells which change it is.
 */
public class LoginEvent {
    public int type;
}
