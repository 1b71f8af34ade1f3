/*
 * Click handler for a via slot that opens the input screen for that slot with the NO_SPOT page
 * type. The hint is the two via-name strings joined together.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi;

import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity;

public final class ViaAddClickListener implements View.OnClickListener {

  public final NaviSearchFragment fragment;

  public ViaAddClickListener(final NaviSearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    fragment.startInputActivity(
        fragment.getString(R.string.value_history_type_via) + ((int) v.getTag() + 1),
        fragment.getString(R.string.hint_input_via_name1) + fragment.getString(
            R.string.hint_input_via_name2),
        InputActivity.PageType.NO_SPOT);
  }
}
