/*
 * Handles three kinds of click, chosen by tag. Tag 0 opens the place search screen from the
 * railmap activity. Tag 1 hides the current-route icon in a fragment and recomputes its margins.
 * Any other tag moves a slider to position 2. The target is cast per branch, so each tag needs its
 * matching target type.
 */
package jp.co.weltalin.android.apps.transit.ui.activity.navi;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.apps.transit.R;
import jp.co.weltalin.android.apps.transit.ui.activity.InputSearch;
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexFragment;
import jp.co.weltalin.android.apps.transit.ui.view.melribex.SliderView;

import app.databinding.MelribexListBinding;

public final class RailmapClickListener implements View.OnClickListener {

  public final Object target;
  public final int tag;

  public RailmapClickListener(Object object, int tag) {
    this.tag = tag;
        this.target = object;
    }

  @Override
  public void onClick(View view) {
    switch (this.tag) {
      case 0: {
        RailmapActivity activity = (RailmapActivity) target;
        // 地点検索画面へ遷移
        Intent intent = new Intent(activity, InputSearch.class);
        // Every extra key comes from a string resource. The request code is sent both as an extra
        // and as the startActivityForResult code, and both use req_code_for_map_select.
        intent.putExtra(activity.getString(R.string.key_gps), true);
        intent.putExtra(activity.getString(R.string.key_force_suggest), true);
        intent.putExtra(activity.getString(R.string.key_search_hint),
          activity.getString(R.string.routemap_hint));
        intent.putExtra(activity.getString(R.string.key_target),
          activity.getString(R.string.value_history_type_road_map));
        intent.putExtra(activity.getString(R.string.key_req_code),
          activity.getResources().getInteger(R.integer.req_code_for_map_select));
        activity.startActivityForResult(intent,
          activity.getResources().getInteger(R.integer.req_code_for_map_select));
        break;
      }
      case 1: {
        MelribexFragment fragment = (MelribexFragment) target;
        MelribexListBinding binding = fragment.binding;
        // A null binding skips both the icon change and the margin update.
        if (binding != null) {
          binding.currentRouteIcon.setVisibility(View.GONE);
          // Margins are recomputed after hiding the icon because GONE removes the view from
          // layout.
          fragment.updateMargins();
        }
        break;
      }
      default: {
        SliderView sliderView = (SliderView) target;
        sliderView.setSliderPosition(2);
        break;
      }
    }
  }
}
