/*
 * Registers a checked-change callback that ignores every state change, so toggling the button has
 * no side effect here.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.widget.CompoundButton;

public final class HomeDetailCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
  public void onCheckedChanged(CompoundButton button, boolean status) {
    // チェック状態の変更時は何もしない
  }
}
