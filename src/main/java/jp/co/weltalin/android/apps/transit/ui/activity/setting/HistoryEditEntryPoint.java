/*
 * Empty marker type that the history-edit component must implement to pass the context listener's
 * cast.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.setting;

public interface HistoryEditEntryPoint {
}
