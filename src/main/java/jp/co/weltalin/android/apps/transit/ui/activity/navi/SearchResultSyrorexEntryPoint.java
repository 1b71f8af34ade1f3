/*
 * Empty marker interface; the object from SearchResultSyrorexBaseActivity.get is cast to it during
 * injection.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

public interface SearchResultSyrorexEntryPoint {
}
