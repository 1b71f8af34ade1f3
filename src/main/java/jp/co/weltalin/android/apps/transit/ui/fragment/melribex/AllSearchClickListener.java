/*
 * Routes a click by the mode fixed at construction: mode 0 opens route search on a detail fragment
 * and logs an "avdsrch" event tagged "allsrch", while any other mode forwards the click to a sync
 * bar's listener.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import java.util.HashMap;

import jp.co.weltalin.android.apps.transit.ui.view.timetable.MyTimetableSyncBar;

/**
 * 全検索ボタンと同期バーのクリックリスナ.
 */
public final class AllSearchClickListener implements View.OnClickListener {
  public final int mode;
  public final Object target;
  /**
   * The argument order is (target, mode). Mode 0 needs a MelribexDetailFragment, and any other
   * value needs a MyTimetableSyncBar.
   */
  public AllSearchClickListener(final Object target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public void onClick(final View view) {
    switch (mode) {
      case 0:
        // The target is held as an Object, so a wrong type throws ClassCastException here at click
        // time, not at construction.
        final MelribexDetailFragment fragment = (MelribexDetailFragment) target;
        fragment.openNaviSearch();

        // カスタムイベントの送信
        HashMap<String, String> customParams = new HashMap<>();
        customParams.put("srchway", "allsrch");
        fragment.logger.logEvent("avdsrch", customParams);
        break;
      default:
        // The listener is read on each click, so a null listener makes the click do nothing.
        MyTimetableSyncBar.SyncBarListener listener = ((MyTimetableSyncBar) target).listener;
        if (listener != null) {
          listener.onSyncBarAction();
        }
    }
  }
}
