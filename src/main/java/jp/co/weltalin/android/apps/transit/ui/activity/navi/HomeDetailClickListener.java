/*
 * Routes a click to one of three targets, chosen by the integer tag given at construction. Tag 0
 * treats the target as the detail-condition activity and opens a search screen. Tag 1 forwards to
 * a sync bar's listener. Any other tag dismisses a navi whole view. The target is stored as a
 * KeyEvent.Callback and cast inside each branch, so a tag paired with the wrong target type throws
 * ClassCastException only at click time.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchResultSyrorexEditActivity;
import jp.co.weltalin.android.apps.transit.ui.activity.syrorex.SearchSyrorexActivity;
import jp.co.weltalin.android.apps.transit.ui.view.timetable.MyTimetableSyncBar;
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil;
import jp.co.weltalin.android.walk.navi.view.YWNaviWholeView;

public final class HomeDetailClickListener implements View.OnClickListener {

  public final KeyEvent.Callback target;
  public final int tag;

  public HomeDetailClickListener(KeyEvent.Callback callback, int tag) {
    this.tag = tag;
    this.target = callback;
  }

  @Override
  public void onClick(View view) {
    switch (this.tag) {
      case 0:
        Object obj = this.target;
        HomeDetailConditionActivity activity = (HomeDetailConditionActivity) obj;
        // Users who are not logged in get the login prompt and neither search screen opens.
        if (!YJLoginUtil.isLoggedIn()) {
          YJLoginUtil.startLoginPromo(activity);
        } else if (activity.getRegistrationData() != null) {
          Intent intent = new Intent(activity, SearchResultSyrorexEditActivity.class);
          intent.putExtra(activity.getString(R.string.key_syrorex), activity.getRegistrationData());
          activity.startActivityForResult(
            intent,
            activity.getResources().getInteger(R.integer.req_code_for_syrorex_search));
        } else {
          activity.startActivityForResult(
            new Intent(
              activity,
              SearchSyrorexActivity.class
            ),
            activity.getResources().getInteger(R.integer.req_code_for_syrorex_search));
        }
        break;
      case 1:
        // A null listener makes the click do nothing.
        MyTimetableSyncBar.SyncBarListener listener = ((MyTimetableSyncBar) this.target).listener;
        if (listener != null) {
          listener.onSyncBarAction();
        }
        break;
      default:
        // Every tag other than 0 and 1, including negative values, lands here.
        YWNaviWholeView yWNaviWholeView = (YWNaviWholeView) this.target;
        yWNaviWholeView.dismiss();
        break;
    }
  }
}
