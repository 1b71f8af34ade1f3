/*
 * Handles a pull-to-refresh on the detail fragment: it stops the spinner at once, logs the reload,
 * reloads stop stations when none are held, then blocks touches, resets the visible sections of
 * the current tab's layout and starts that tab's loads. Tab 1 reloads congestion; any other tab
 * reloads train info and runs loadCgmInfo.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.MelriBexBinding;
import app.databinding.MelriBexBinding2;

/**
 * Pull to Refresh のリスナ.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final MelribexDetailFragment fragment;
  public RefreshListener(final MelribexDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // The spinner is cleared immediately; the touch block shown afterwards stands in as the busy
    // state.
    fragment.binding.swipeRefresh.setRefreshing(false);
    MelribexDetailFragment.sendLog(fragment.logger, "function", "reload", "0");
    // 駅一覧の更新
    if (!MelribexDetailFragment.hasStopStations(fragment.stopStationData)) {
      // stopStationData is cleared before loadStopStations runs, so the reload starts from an
      // empty state.
      fragment.stopStationData = null;
      fragment.loadStopStations();
    }
    // 更新処理を実行する
    if (fragment.tabIndex == 1) {
      // A missing layout for the tab ends the refresh after the stop-station reload, without
      // blocking touches or loading.
      if (fragment.binding.melriBexLayout == null) {
        return;
      }
      fragment.disableTouchesSilently();
      MelriBexBinding melriBexBinding = fragment.binding.melriBexLayout.statusLayout;
      melriBexBinding.melriBexRoot.setVisibility(View.GONE);
      melriBexBinding.dateTabContainer.setVisibility(View.VISIBLE);
      melriBexBinding.congestionContainer.setVisibility(View.GONE);
      melriBexBinding.stationContainer.setVisibility(View.VISIBLE);
      fragment.loadCongestion(true);
    } else {
      if (fragment.binding.melriBexLayout2 == null) {
        return;
      }
      fragment.disableTouchesSilently();
      MelriBexBinding2 melriBexBinding = fragment.binding.melriBexLayout2.statusLayout;
      melriBexBinding.headerLayout.setVisibility(View.GONE);
      melriBexBinding.sectionOne.setVisibility(View.VISIBLE);
      melriBexBinding.sectionTwo.setVisibility(View.GONE);
      melriBexBinding.sectionThree.setVisibility(View.VISIBLE);
      fragment.loadTrainInfo(true);
      fragment.loadCgmInfo(true);
    }
  }

}
