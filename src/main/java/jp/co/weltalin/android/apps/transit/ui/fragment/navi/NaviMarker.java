/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

public interface NaviMarker {
}
