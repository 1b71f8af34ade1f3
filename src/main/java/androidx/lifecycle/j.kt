package androidx.lifecycle

import android.content.Intent
import app.ads.measurement.Analytics
import com.mapbox.geojson.Point
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.MapDisplayActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.navi.NaviDataUtils

/** Action whose behaviour is selected by [a]: 0 is the full-screen map button of the route detail header on [SearchResultDetailFragment]. */
public class j(@JvmField public val b: Any?, @JvmField public val a: Int) : () -> Unit {
  public override fun invoke() {
    when (a) {
      0 -> {
        val fragment = b as SearchResultDetailFragment
        val naviData = fragment.naviData!!
        Analytics.sendClickEvent(fragment.tracker, "funcbtn", "map", "0")
        // 経路の乗車・乗換・降車駅（座標は "lon,lat"）を乗換地点として地図に出す
        val stations = NaviDataUtils.buildStationMap(naviData.dictionary)
        val points = ArrayList<Point>()
        for (edge in naviData.features[fragment.featureIndex].routeInfo.edges) {
          for (vertex in listOf(edge.vertexs.first(), edge.vertexs.last())) {
            val tokens = stations[vertex.property?.station?.target]?.geometry?.coordinates?.split(",") ?: continue
            if (tokens.size != 2) continue
            val point = Point.fromLngLat(tokens[0].toDouble(), tokens[1].toDouble())
            if (point !in points) points.add(point)
          }
        }
        val intent = Intent(fragment.activity, MapDisplayActivity::class.java)
        intent.putExtra(fragment.getString(R.string.key_points), GsonProvider.gson.toJson(points))
        fragment.startActivity(intent)
      }
    }
  }
}
