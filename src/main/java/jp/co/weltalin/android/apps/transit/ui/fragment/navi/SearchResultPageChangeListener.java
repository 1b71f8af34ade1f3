/*
 * Pager listener for HomeTabFragment's tabs. When scrolling settles, page 1 may show a database
 * error dialog or the saved search list, and page 3 shows the history list if it has rows. Page 0
 * reactivates the video player at the ad position. Each page selection logs the ad for the page
 * and posts the page index on the event bus. It also pauses all players when autoplay is on and
 * the page is not 0.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import jp.co.weltalin.android.apps.transit.TransitApplication;
import jp.co.weltalin.android.apps.transit.db.DbHelper;
import jp.co.weltalin.android.apps.transit.db.SearchDatabaseHelper;
import jp.co.weltalin.android.ymlv.PlayerManager;

import app.model.CountHolder;
import de.greenrobot.event.EventBus;

public final class SearchResultPageChangeListener implements ViewPager.OnPageChangeListener {

  public final HomeTabFragment fragment;

  public SearchResultPageChangeListener(final HomeTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPageScrolled(final int position, final float positionOffset,
      final int positionOffsetPixels) {
    // Nothing
  }

  @Override
  public final void onPageScrollStateChanged(final int state) {
    switch (state) {
      case ViewPager.SCROLL_STATE_IDLE:
        // Page indexes are fixed: 1 must be a RouteMemoFragment and 3 a SearchHistoryListFragment.
        // Otherwise the getItem cast throws ClassCastException.
        if (fragment.binding.viewPager.getCurrentItem() == 1) {
          final RouteMemoFragment memoFragment =
              (RouteMemoFragment) fragment.pagerAdapter.getItem(1);
          // A page fragment with no activity skips all dialogs.
          if (memoFragment.getActivity() != null) {
            // When initialized is set, the open-failed dialog shows instead of the list. Otherwise
            // the list opens only when the table exists and has at least one row, so an empty
            // table shows nothing.
            if (memoFragment.initialized) {
              SearchDatabaseHelper.showOpenDbFailedDialog(memoFragment.getActivity(), null);
            } else if (SearchDatabaseHelper.tableExists("search_result")) {
              final FragmentActivity fragmentActivity = memoFragment.getActivity();
              final DbHelper dbHelper = new DbHelper(TransitApplication.Companion.getInstance());
              if (dbHelper.countRows("search_result") > 0) {
                SearchDatabaseHelper.showSearchRecordList(fragmentActivity, "search_result");
              }
            }
          }
          // Returning here ends page 1 handling, so the page 3 and page 0 checks are skipped. Page
          // 3 returns the same way below.
          return;
        }
        if (fragment.binding.viewPager.getCurrentItem() == 3) {
          final SearchHistoryListFragment historyFragment =
                  (SearchHistoryListFragment) fragment.pagerAdapter.getItem(3);
          if (historyFragment.getActivity() != null) {
            final FragmentActivity fragmentActivity = historyFragment.getActivity();
            if (SearchDatabaseHelper.tableExists("search_result_history")) {
              final DbHelper dbHelper =
                      new DbHelper(TransitApplication.Companion.getInstance());
              if (dbHelper.countRows("search_result_history") > 0) {
                SearchDatabaseHelper.showSearchRecordList(
                        fragmentActivity, "search_result_history");
              }
            }
          }
          return;
        }

        if (fragment.binding.viewPager.getCurrentItem() == 0) {
          // Nothing happens on page 0 while PlayerManager.getInstance() is null.
          if (PlayerManager.getInstance() == null) {
            return;
          }
          PlayerManager.activatePlayer(
              fragment.adViewModel.adPosition.getValue() == null ? 0
            : fragment.adViewModel.adPosition.getValue(),
            fragment.requireActivity().getWindow().getDecorView());
        }
        break;
      default:
        break;
    }
  }

  @Override
  public final void onPageSelected(final int position) {
    // Uses getCurrentItem rather than position, and overwrites adShown with the new result either
    // way.
    fragment.adShown = fragment.logAdForTab(fragment.binding.viewPager.getCurrentItem());
    final CountHolder countHolder = new CountHolder(position);
    EventBus.getDefault().post(countHolder);

    // The event above is posted before these checks, so it goes out even when the fragment is
    // detached or no player exists.
    if (fragment.getActivity() == null) {
      return;
    }
    if (PlayerManager.getInstance() == null) {
      return;
    }
    final boolean ismovie = fragment.binding.viewPager
        .getCurrentItem() == 0;
    // A null autoPlay counts as false; PlayerManager.pauseAllPlayers() runs only when autoPlay is on and the selected page
    // is not 0.
    if (fragment.adViewModel.autoPlay.getValue() != null
          && fragment.adViewModel.autoPlay.getValue() && !ismovie) {
      PlayerManager.pauseAllPlayers();
    }
  }
}
