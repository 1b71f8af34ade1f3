/*
 * Tab listener for the detail fragment that switches between the rail info view at tab 0 and the
 * congestion view at any other tab. It loads the data for that tab before changing visibility. A
 * real change of tab also sends a tab log and reinitialises logging and ads. Every selection ends
 * with refreshContent, including a repeat of the same tab.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class MelriBexTabSelectedListener implements TabLayout.OnTabSelectedListener {
  public final MelribexDetailFragment fragment;

  public MelriBexTabSelectedListener(final MelribexDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onTabSelected(final TabLayout.Tab tab) {
    // Read before tabIndex is overwritten so the two indexes can be compared. Going from 1 to 0
    // sends "trnstinfo", and going from 0 to 2 sends "tfc_evn".
    final int previousIndex = this.fragment.tabIndex;
    fragment.tabIndex = tab.getPosition();
    if (fragment.tabIndex == 0) {
      fragment.loadCgmSetting();
      fragment.binding.railInfoView.setVisibility(View.VISIBLE);
      fragment.binding.congestionView.setVisibility(View.GONE);
    } else {
      fragment.bindCongestion();
      fragment.binding.railInfoView.setVisibility(View.GONE);
      fragment.binding.congestionView.setVisibility(View.VISIBLE);
    }

    // 以前のタブ選択と比較して異なる場合のみログを送信
    if (previousIndex != fragment.tabIndex) {
      MelribexDetailFragment.sendLog(fragment.logger, "tab",
          fragment.tabIndex == 0 ? "trnstinfo" : "tfc_evn", "0");
      fragment.initLoggerAndAds();
    }
    fragment.refreshContent();
  }

  @Override
  public final void onTabUnselected(final TabLayout.Tab tab) {
    // 何もしない
  }

  @Override
  public final void onTabReselected(final TabLayout.Tab tab) {
    // 何もしない
  }
}
