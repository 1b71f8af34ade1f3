/*
 * Hosts a full-screen walking-navigation panel that pairs a map with a bottom-sheet route detail
 * list and a progress bar. The init block inflates the layout, registers a section listener that
 * flies the map to a tapped section, and collapses the sheet; child views are looked up lazily
 * from that inflated layout. showRoute binds a route to the list and fits the map to it,
 * updateProgress redraws the bar and marks the passed section, and dismiss hides the panel,
 * restores the map camera and then notifies the CloseListener. mapBaseView must be assigned before
 * dismiss, showRoute or a section tap reaches the map.
 */
package jp.co.weltalin.android.walk.navi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKRouteData
import jp.co.weltalin.android.walk.navi.navikit.route.detailsearch.data.NKSectionData
import r7.b0_2
import r7.t_2

class YWNaviWholeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle, 0) {

    private var closeListener: CloseListener? = null
    /**
     * Each lazy lookup runs once on first access and is then cached, so it must not be read before
     * the layout is inflated in init.
     */
    private val routeDetailView: YWRouteDetailView by lazy {
        findViewById(R.id.route_detail_view)
    }
    private val bottomSheet: BottomSheetBehavior<LinearLayout> by lazy {
        BottomSheetBehavior.from(findViewById(R.id.route_detail_layout_container))
    }
    private val toolbarCloseButton: FrameLayout by lazy {
        findViewById(R.id.toolbarCloseButton)
    }
    private val naviProgressBarLine: View by lazy {
        findViewById(R.id.naviProgressBarLine)
    }
    private val naviProgressBarText: TextView by lazy {
        findViewById(R.id.naviProgressBarText)
    }
    private val naviProgressBarTextPercent: TextView by lazy {
        findViewById(R.id.naviProgressBarTextPercent)
    }
    private val naviProgressMessage: TextView by lazy {
        findViewById(R.id.naviProgressMessage)
    }
    private val naviProgressBarTextWrapper: LinearLayout by lazy {
        findViewById(R.id.naviProgressBarTextWrapper)
    }
    private val naviProgressBarIcon: ImageView by lazy {
        findViewById(R.id.naviProgressBarIcon)
    }

    /**
     * Assigned by the owner; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapBaseView: YWMapBaseView
    /**
     * Selects the dismiss path: true refits the viewport, false cancels any transition and
     * restores cameraOptions.
     */
    var isOverview = false
    /**
     * Camera to return to on dismiss outside overview mode; null skips that restore.
     */
    var cameraOptions: CameraOptions? = null

    /**
     * Steps run as hide, collapse, restore map, then notify, so the listener always sees the panel
     * already closed.
     */
    fun dismiss() {
        visibility = View.GONE
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        if (isOverview) {
            mapBaseView.updateViewport(true)
        } else {
            mapBaseView.cancelViewportTransition()
            cameraOptions?.let {
                // animate back to the saved camera position over 2000 ms
                t_2.a(
                    mapBaseView.mapboxInstance,
                    it,
                    b0_2.a_2().apply {
                        b(2000L)
                    }.a(),
                    null
                )
            }
        }
        closeListener?.onClose()
    }

    init {
        // Must come before any lazy view property is read, because each one searches this inflated
        // hierarchy.
        inflate(context, R.layout.yw_navi_whole, this)
        routeDetailView.sectionListeners.run {
            val listener = object : YWRouteDetailView.SectionListener {
                override fun onSectionSelected(nkSectionData: NKSectionData, sectionName: String) {
                    // Listenerで詳細へマップ表示を変更する
                    val nkLatLng = nkSectionData.guideExpression?.guideCrossSymbol?.realpos
                        ?: nkSectionData.fromLandmark.latLng
                    // The fallback point is the guide cross symbol's realpos, or the section's
                    // start landmark when there is none; Point.fromLngLat takes longitude first.
                    val pt = Point.fromLngLat(
                        nkLatLng.longitude,
                        nkLatLng.latitude
                    )
                    val linkPoint = nkSectionData.guideExpression?.guideCrossSymbol?.linkpos
                    // A linkpos, when present, takes priority, so pt is only the fly target for
                    // sections without one.
                    if (linkPoint != null) {
                        val lpt = Point.fromLngLat(linkPoint.longitude, linkPoint.latitude)
                        mapBaseView.flyToPoint(lpt) {
                            // ignore
                        }
                    } else {
                        mapBaseView.flyToPoint(pt) {
                            // ignore
                        }
                    }
                    // The sheet is collapsed after every selection, whichever point was used.
                    bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            if (!contains(listener)) {
                add(listener)
            }
        }
        // 画面起動時にボトムシートを閉じる
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        toolbarCloseButton.setOnClickListener { dismiss() }
    }

    fun showRoute(nkRouteData: NKRouteData?) {
        routeDetailView.bindRoute(nkRouteData)
        // -1 clears the passed section until progress updates arrive.
        routeDetailView.setPassSection(-1)
        mapBaseView.updateRouteBounds(nkRouteData, null)
    }

    fun updateProgress(latitude: Double, index: Int, passRate: Int) {
        // Integer math in dp: passRate 75 gives 75 * 320 / 100 = 240, and passRate 33 gives 105
        // because the remainder is dropped.
        val progressBarLineWidth = passRate * 320 / 100 // プログレスバーの長さをpassRateから割り出す
        val displayMetrics = context.resources.displayMetrics
        val dp1ToPxRatio = displayMetrics.density // 画面サイズ(ピクセル)から1dpがいくつのピクセルになるかを割り出す

        // プログレスバーの定数から算出した計算値を設定する
        naviProgressMessage.text = context.getString(
            R.string.yw_navi_progress_format,
            Math.ceil(latitude).toInt()
        )

        (naviProgressBarLine.layoutParams as MarginLayoutParams).width =
            (progressBarLineWidth * dp1ToPxRatio).toInt()
        (naviProgressBarIcon.layoutParams as MarginLayoutParams).leftMargin =
            (progressBarLineWidth * dp1ToPxRatio).toInt()
        val naviProgressBarTextLayoutParam =
            naviProgressBarTextWrapper.layoutParams as RelativeLayout.LayoutParams
        // Worked case at density 2: passRate 75 gives a 480 px line and icon margin, with the text
        // right-aligned and rightMargin (348 - 240) * 2 = 216 px; passRate 30 gives 96 dp,
        // left-aligned at (96 + 28) * 2 = 248 px.
        if (passRate > 50) {
            //%の表示が50%を超えていたら、左側に出す
            naviProgressBarTextLayoutParam.leftMargin = 0
            naviProgressBarTextLayoutParam.rightMargin =
                ((348 - progressBarLineWidth) * dp1ToPxRatio).toInt()
            // Both rules are swapped each call so only one alignment stays active.
            naviProgressBarTextLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            naviProgressBarTextLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            context?.let {
                naviProgressBarText.setTextColor(
                    ContextCompat.getColor(it, R.color.yw_dark_primary_parts)
                )
                naviProgressBarTextPercent.setTextColor(
                    ContextCompat.getColor(it, R.color.yw_dark_primary_parts)
                )
            }
        } else {
            naviProgressBarTextLayoutParam.leftMargin =
                ((progressBarLineWidth + 28) * dp1ToPxRatio).toInt()
            naviProgressBarTextLayoutParam.rightMargin = 0
            naviProgressBarTextLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            naviProgressBarTextLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            context?.let {
                naviProgressBarText.setTextColor(
                    ContextCompat.getColor(it, R.color.yw_primary_blue)
                )
                naviProgressBarTextPercent.setTextColor(
                    ContextCompat.getColor(it, R.color.yw_primary_blue)
                )
            }
        }
        naviProgressBarText.text = passRate.toString()
        // The icon changes only at exactly 100; lower values leave whatever image is already set.
        if (passRate == 100) {
            // icon shown once the whole route has been passed
            naviProgressBarIcon.setImageResource(R.drawable.yw_icon_walk_progress_complete)
        }

        // 経過点情報の詳細をセクションで表現する
        routeDetailView.setPassSection(index)
    }

    /**
     * Passing null stops close notifications.
     */
    fun setListener(listener: CloseListener?) {
        closeListener = listener
    }

    interface CloseListener {
        fun onClose()
    }

}
