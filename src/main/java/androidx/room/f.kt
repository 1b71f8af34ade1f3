package androidx.room

import android.os.Bundle
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.navi.Feature
import jp.co.weltalin.android.apps.transit.ui.data.navi.SearchResultDetourData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RegistrationFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/** Action whose behaviour is selected by [a]: 0 is the detour button of the route detail header on [SearchResultDetailFragment]. */
public class f(@JvmField public val b: Any?, @JvmField public val a: Int) : () -> Unit {
  public override fun invoke() {
    when (a) {
      0 -> {
        val fragment = b as SearchResultDetailFragment
        val feature = fragment.naviData!!.features[fragment.featureIndex]
        // 経路の区間ごとの運行情報の路線ID（重複なし）と、その区間の混雑情報を迂回路線画面へ渡す
        val lineIds = ArrayList<String>()
        val insides = ArrayList<Boolean>()
        val congestions = HashMap<String, Feature.RouteInfo.Edge.Property.RailCongestion>()
        for (edge in feature.routeInfo.edges) {
          for (info in edge.property.lineService?.info.orEmpty()) {
            if (info.raw == null || lineIds.contains(info.raw)) continue
            lineIds.add(info.raw)
            insides.add(info.status != null)
            edge.property.railCongestion?.firstOrNull()?.let { congestions[info.raw] = it }
          }
        }
        val bundle = Bundle()
        bundle.putSerializable("KEY_DETOUR_DATA", SearchResultDetourData(lineIds, insides, congestions, ArrayList(lineIds)))
        bundle.putSerializable(ResourceTimeUtils.getStringRes(R.string.key_search_conditions), fragment.conditionData)
        val detourFragment = RegistrationFragment()
        detourFragment.arguments = bundle
        BaseFragment.postCategoryEvent(detourFragment)
      }
    }
  }
}
