/*
 * Component contract that SearchResultDetailHiltBaseFragment uses on first attach to inject into
 * SearchResultDetailFragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

public interface SearchResultDetailInjector {

  void inject(SearchResultDetailFragment fragment);
}
