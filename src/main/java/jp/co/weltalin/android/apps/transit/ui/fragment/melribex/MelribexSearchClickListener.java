/*
 * Builds a route-search condition from the fragment's affected-line data and opens a new home tab
 * with it, then logs an "avdsrch" event tagged "secsrch". The condition holds parallel lists: one
 * id, name and section entry per impact, and one section-name entry per detail. Any mode other
 * than 0 only refreshes a memo list fragment.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.melribex;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import app.banner.BaseFragment;
import jp.co.weltalin.android.apps.transit.api.data.ConditionData;
import jp.co.weltalin.android.apps.transit.api.data.MelribexData;
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment;
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableMemoListFragment;

/**
 * 検索ボタンのクリックリスナ.
 */
public final class MelribexSearchClickListener implements View.OnClickListener {
  public final int mode;
  public final BaseFragment target;
  /**
   * mode picks the cast of target on click: 0 needs a MelribexDetailFragment, any other value a
   * TimeTableMemoListFragment. A mismatch throws ClassCastException.
   */
  public MelribexSearchClickListener(final int mode, final BaseFragment target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public void onClick(final View view) {
    switch (mode) {
      case 0:
        final MelribexDetailFragment fragment = (MelribexDetailFragment) target;

        // 条件の生成
        ConditionData condition = new ConditionData();
        condition.updateCurrentDateTime();
        ArrayList<String> irIds = new ArrayList<>();
        ArrayList<String> irNames = new ArrayList<>();
        ArrayList<String> irSections = new ArrayList<>();
        ArrayList<String> irSectionNames = new ArrayList<>();
        String irSectionNamesStr = "";
        for (MelribexData.MelribexDataDetail detail : fragment.melribexData.getDetailinfo()) {
          for (MelribexData.MelribexDataImpact impact : detail.getImpact()) {
            // An impact with no join station code is stored as "-1" so the section list stays
            // aligned with the id and name lists.
            if (impact.joinStationCode().isEmpty()) {
              irSections.add("-1");
            } else {
              irSections.add(impact.joinStationCode());
            }
            irIds.add(fragment.melribexData.getRawCode());
            // The rail name is the same on every pass, so only the first impact carries it and
            // each later one gets null.
            if (irNames.contains(fragment.melribexData.getRailName())) {
              irNames.add(null);
            } else {
              irNames.add(fragment.melribexData.getRailName());
            }
          }
          if (detail.getImpactRange() == null) {
            irSectionNames.add(null);
          } else {
            // Ranges are joined with "、", and the joined text always sits in slot 0 while each
            // later detail appends null. With ranges "A" then "B" the list becomes ["A、B", null];
            // with a null range then "B", the first detail adds null and the second sets slot 0 to
            // "B" and adds null, giving ["B", null].
            if (irSectionNamesStr.length() > 0) {
              irSectionNamesStr += "、";
            }
            irSectionNamesStr += detail.getImpactRange();

            // 未指定の項目入れ替え
            if (irSectionNames.size() > 0) {
              irSectionNames.set(0, irSectionNamesStr);
              irSectionNames.add(null);
            } else {
              irSectionNames.add(irSectionNamesStr);
            }
          }
        }
        condition.irId = irIds;
        condition.irName = irNames;
        condition.irSection = irSections;
        condition.irSectionName = irSectionNames;

        fragment.postCategoryEvent(HomeTabFragment.newInstance(condition));

        HashMap<String, String> customParams = new HashMap<>();
        customParams.put("srchway", "secsrch");
        fragment.logger.logEvent("avdsrch", customParams);
        break;
      default:
        ((TimeTableMemoListFragment) target).refreshUi();
        break;
    }
  }
}
