/*
 * Empty marker type that InputContextAvailableListener casts the input activity's component to.
 */
package jp.co.weltalin.android.apps.transit.ui.activity;

public interface InputActivityEntryPoint {
}
