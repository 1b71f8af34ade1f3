/*
 * Turns a click on a saved-item list row into a station pick; mode 0 throws. In other modes the
 * row's ViewHolder comes from the clicked view's tag, and its adapter position selects an Items
 * entry from the KeepItemListData held in c. That entry is copied field by field into a new
 * StationData, which is wrapped in a StationDataHolder and posted on the default greenrobot
 * EventBus.
 */
package androidx.work.impl.model

import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.SQLiteConnection
import jp.co.weltalin.android.apps.transit.api.data.GenreData
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.local.Coordinates
import jp.co.weltalin.android.apps.transit.api.data.local.Genre
import jp.co.weltalin.android.apps.transit.api.data.local.Image
import jp.co.weltalin.android.apps.transit.api.data.local.Items
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemListData
import jp.co.weltalin.android.apps.transit.api.data.local.Poi
import app.model.StationDataHolder
import java.math.BigDecimal
import java.util.ArrayList

/** Callback whose behaviour is selected by [a]. */
public class k(
  @JvmField public val a: Int,
  @JvmField public val b: Any?,
  @JvmField public val c: Any?,
) : (Any?) -> Any? {
  public override fun invoke(o: Any?): Any? {
    val b = this.b
    val c = this.c
    return when (a) {
      // The DAO's relation fetch; the served RawWorkInfoDao_Impl runs it in its own private code
      // and never hands this callback out.
      0 -> throw UnsupportedOperationException()
      else -> {
        val v: View = o as View
        // The clicked view's tag must hold its ViewHolder, or the cast throws.
        val vh: RecyclerView.ViewHolder = v.tag as RecyclerView.ViewHolder
        val stationDataHolder = StationDataHolder()
        val items: Items = (c as KeepItemListData).items[vh.adapterPosition]
        val stationData = StationData()
        val name = items.poi?.name
        // The POI's name wins only when it is non-empty; a null or "" poi name falls back to the
        // item's own name.
        if (name != null && name.length != 0) {
          stationData.setName(items.poi?.name)
        } else {
          stationData.setName(items.name)
        }
        val gid = items.poi?.gid
        // A non-empty POI gid marks a live spot, while otherwise typeKey is used as the gid and
        // the spot is flagged deleted.
        if (gid != null && gid.length != 0) {
          stationData.setGid(items.poi?.gid)
          stationData.setDeletedSpot(false)
        } else {
          stationData.setGid(items.typeKey)
          stationData.setDeletedSpot(true)
        }
        val poi: Poi? = items.poi
        // Address, coordinates, image, review count and genres are set only when poi is non-null.
        if (poi != null) {
          stationData.setAddress(poi.address)
          val coordinates: Coordinates? = poi.coordinates
          if (coordinates != null) {
            // BigDecimal.valueOf goes through Double.toString and toPlainString drops exponent
            // notation, so 1.0E-5 becomes "0.000010".
            stationData.setLat(BigDecimal.valueOf(coordinates.lat).toPlainString())
            stationData.setLon(BigDecimal.valueOf(coordinates.lon).toPlainString())
          }
          val image: Image? = poi.image
          val thumbnail = image?.thumbnail
          if (thumbnail != null && thumbnail.length != 0) {
            stationData.setImageUrl(poi.image?.thumbnail)
          }
          stationData.setLocoReviewCount(poi.review.toString())
          val genreList = ArrayList<GenreData>()
          val genre = poi.genre
          // A null or empty genre list still leads to an empty list being set below, not null.
          if (genre != null && !genre.isEmpty()) {
            for (item: Genre in genre) {
              // Destructuring takes component1 as the code and component2 as the name.
              val (code, genreName) = item
              val genreData = GenreData()
              genreData.setName(genreName)
              genreData.setCode(code)
              genreList.add(genreData)
            }
          }
          stationData.setGenreList(genreList)
        }
        stationData.setNaviType(128)
        stationDataHolder.station = stationData
        de.greenrobot.event.EventBus.getDefault().post(stationDataHolder)
        Unit
      }
    }
  }
}
