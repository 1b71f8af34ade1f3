/*
 * Dispatches a click by tag. Tag 0 opens the walk-speed dialog inside the detail-condition
 * activity, tag 1 opens location settings from a spot fragment, and any other tag runs the target
 * as a Kotlin Function0. The target is an untyped Object cast per branch, so the creator must pair
 * each tag with the matching target type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.compose.screen.home_detail_condition.HomeDetailConditionDialogView;
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.SpotTopFragment;
import jp.co.weltalin.android.apps.transit.util.LocationPermission;

import kotlin.jvm.functions.Function0;

public final class HomeDetailDialogClickListener implements View.OnClickListener {

  public final Object target;
  public final int tag;

  public HomeDetailDialogClickListener(Object object, int tag) {
    this.tag = tag;
    this.target = object;
  }

  @Override
  public void onClick(View view) {
    switch (this.tag) {
      case 0:
        Object obj = this.target;
        HomeDetailConditionActivity activity = (HomeDetailConditionActivity) obj;
        // The dialog view is looked up by id on every click; if it is absent from the activity's
        // layout, the null result makes showType throw NullPointerException.
        HomeDetailConditionDialogView dialogView = ((HomeDetailConditionDialogView) activity.findViewById(R.id.dialog_view));
        dialogView.showType(HomeDetailConditionDialogView.DialogType.WalkSpeed);
        break;
      case 1:
        SpotTopFragment fragment = (SpotTopFragment) this.target;
        LocationPermission.INSTANCE.openLocationSettings(fragment.getActivity());
                    // Records -2 in the fragment's locationSetting field after the settings screen
                    // has been requested.
                    fragment.locationSetting = -2;
        break;
      default:
        ((Function0) target).invoke();
        break;
    }
  }
}
