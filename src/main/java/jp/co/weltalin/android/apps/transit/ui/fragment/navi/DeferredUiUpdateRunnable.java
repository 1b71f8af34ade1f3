/*
 * Runnable that performs one of three UI updates chosen by type, casting target to the matching
 * class. Type 0 finishes HomeTabFragment's tab setup and resends events. Type 1 refreshes a
 * RealTimeTrainView provider label. Any other type lays out a fullscreen video ad's end card and
 * then shows the interstitial. A target of the wrong class for the chosen case throws
 * ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.navi.ClientSearchCondition;
import jp.co.weltalin.android.apps.transit.ui.view.RealTimeTrainView;

import app.databinding.TabPagerBinding3;
import app.model.CountHolder;
import app.model.StringPairHolder;
import eventbus.EventBus;
import app.ui.FullscreenAdController;
import app.ui.FullscreenVideoAdView;

public final class DeferredUiUpdateRunnable implements Runnable {

  /**
   * 0 selects the tab setup and 1 the provider label; every other value selects the ad branch in
   * run.
   */
  public final int type;
  public final Object target;

  public DeferredUiUpdateRunnable(final Object target, final int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        final HomeTabFragment fragment = (HomeTabFragment) target;
        final TabPagerBinding3 binding = fragment.binding;
        // A null binding skips the whole tab setup, including the events below.
        if (binding != null) {
          binding.tabLayout.setupWithViewPager(binding.viewPager);

          // 直前の検索条件を再送信する
          if (fragment.argsLoaded && fragment.condition != null) {
            final ConditionData conditionData = fragment.condition;
            final ClientSearchCondition clientSearchCondition = fragment.clientCondition;
            // The condition is sent as strings. second stays unset when clientCondition is null,
            // so receivers must allow a missing client condition.
            final StringPairHolder holder = new StringPairHolder();
            holder.first = conditionData.toString();
            if (clientSearchCondition != null) {
              holder.second = clientSearchCondition.toString();
            }
            EventBus.getDefault().post(holder);
          }

          // adShown stops the ad log from repeating once it has succeeded. If logAdForTab returns
          // false, the flag stays false and the log is tried again on the next run. A CountHolder
          // is posted only off the first page, so current item 2 posts CountHolder(2).
          if (!fragment.adShown) {
            fragment.adShown = fragment.logAdForTab(fragment.binding.viewPager.getCurrentItem());
            if (fragment.binding.viewPager.getCurrentItem() != 0) {
              final CountHolder countHolder =
                  new CountHolder(fragment.binding.viewPager.getCurrentItem());
              EventBus.getDefault().post(countHolder);
            }
          }
        }
        break;
      case 1:
        RealTimeTrainView.Companion.updateProviderTextView((TextView) target);
        break;
      default:
        final FullscreenAdController adView = (FullscreenVideoAdView) target;
        // In landscape the landscape end card shows and the portrait one hides. Portrait does the
        // reverse and also shows the portrait detail button once details were shown. Each view is
        // null-checked because any of them may be absent.
        if (adView.activity.getResources().getConfiguration()
            .orientation == Configuration.ORIENTATION_LANDSCAPE) {
          if (adView.endCardView != null) {
            adView.endCardView.setVisibility(View.GONE);
          }
          if (adView.landscapeEndCardView != null) {
            adView.landscapeEndCardView.setVisibility(View.VISIBLE);
          }
        } else {
          if (adView.endCardView != null) {
            adView.endCardView.setVisibility(View.VISIBLE);
          }
          if (adView.landscapeEndCardView != null) {
            adView.landscapeEndCardView.setVisibility(View.GONE);
          }
          if (adView.detailsShown) {
            if (adView.portraitDetailButton != null) {
              adView.portraitDetailButton.setVisibility(View.VISIBLE);
            }
          }
        }
        // In both orientations the play control and detail button hide while the video and overlay
        // show. postInterstitialShow runs last, after the layout is set.
        if (adView.playControl != null) {
          adView.playControl.setVisibility(View.GONE);
        }

        if (adView.detailButton != null) {
          adView.detailButton.setVisibility(View.GONE);
        }

        if (adView.videoView != null) {
          adView.videoView.setVisibility(View.VISIBLE);
        }

        if (adView.overlayLayout != null) {
          adView.overlayLayout.setVisibility(View.VISIBLE);
        }

        adView.postInterstitialShow();
        break;
    }
  }
}
