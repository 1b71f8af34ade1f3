/*
 * Binds the search-result detail layout to a DetailData value by attaching five click listeners
 * that carry that value into the fragment. The secondary constructor has
 * ViewDataBinding.mapBindings fill a 49-slot view array, using sViewsWithIds to place views by
 * resource id, and the primary constructor casts each slot to the type the parent binding expects.
 * setDetailData and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits under the object lock. If either bit was set, it reuses or
 * creates the listeners, points them at the current DetailData and attaches them to five views, so
 * a click acts on the DetailData from the last non-null bind.
 */
package app.databinding

import app.ads.measurement.Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ad.StationAdBottomView
import jp.co.weltalin.android.apps.transit.ad.StationAdTopView
import jp.co.weltalin.android.apps.transit.ad.YdnAdView
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.MelriBexExistView
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.detail.NaviDetailMenuView
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.SearchDetailHeaderButtonsView
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.header.SearchDetailHeaderView
import jp.co.weltalin.android.apps.transit.ui.compose.screen.search_result.list.DetourLineView
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.view.HorizontalLoadingView
import jp.co.weltalin.android.apps.transit.ui.view.navi.SearchBtnView
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import jp.co.weltalin.android.apps.transit.util.DateUtils
import jp.co.weltalin.android.apps.transit.util.navi.MyRouteRegister

/**
 * Each os index must match the slot that mapBindings filled for that view, and the cast type must
 * match the view actually found there. A wrong index either throws ClassCastException during
 * construction or hands the parent binding the wrong view.
 */
class SearchResultDetailBinding2 private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : SearchResultDetailBinding(
    component, view,
    os[19] as LinearLayout,
    os[44] as TextView,
    os[11] as TextView,
    os[3] as ImageView,
    os[7] as LinearLayout,
    os[9] as DetourLineView,
    os[10] as MelriBexExistView,
    os[29] as TextView,
    os[26] as TextView,
    os[48] as HorizontalLoadingView,
    os[30] as ImageView,
    os[42] as NaviDetailMenuView,
    os[23] as TextView,
    os[16] as ImageView,
    os[1] as Button,
    os[2] as Button,
    os[38] as TextView,
    os[40] as TextView,
    os[31] as LinearLayout,
    os[35] as LinearLayout,
    os[32] as LinearLayout,
    os[36] as LinearLayout,
    os[37] as LinearLayout,
    os[14] as SearchDetailHeaderView,
    os[15] as SearchDetailHeaderButtonsView,
    os[45] as LinearLayout,
    os[46] as TextView,
    os[21] as LinearLayout,
    os[24] as LinearLayout,
    os[13] as ImageView,
    os[12] as RelativeLayout,
    os[18] as ImageView,
    os[5] as LinearLayout,
    os[39] as TextView,
    os[47] as ImageView,
    os[6] as NestedScrollView,
    os[43] as SearchBtnView,
    os[22] as StationAdBottomView,
    os[8] as StationAdTopView,
    os[0] as SwipeRefreshLayout,
    os[17] as TextView,
    os[20] as ImageView,
    os[41] as YdnAdView
) {
    /**
     * Taken in init from slot 4 of the same array the parent constructor reads, because the parent
     * binding has no parameter for this view.
     */
    val blogLinkImage: ImageView
    /**
     * These listeners are created on the first bind with non-null data and then reused.
     * executeBindings overwrites their fragmentState on every later bind instead of allocating new
     * objects.
     */
    var activityClickListener: ActivityClickListener? = null
    var blogLinkListener: BlogLinkClickListener? = null
    var supportLinkListener: SupportLinkClickListener? = null
    var addRouteListener: AddRouteClickListener? = null
    var hideRouteListener: HideRouteClickListener? = null
    /**
     * Bit 0x1 marks a new DetailData and bit 0x2 a full invalidation. The field starts with every
     * bit set, but the invalidateAll call in init replaces that with 0x2 before any bind runs.
     */
    var mDirtyFlags: Long = -1

    init {
        // Binding tags on the bound views are cleared and the root is tagged with this binding.
        // invalidateAll then schedules the first executeBindings with bit 0x2 set, which attaches
        // listeners for whatever DetailData is present by then, or null listeners if there is
        // none.
        this.iconImage.tag = null
        this.blogLinkImage = os[4] as ImageView
        this.blogLinkImage.tag = null
        this.primaryButton.tag = null
        this.secondaryButton.tag = null
        this.adLayout.tag = null
        this.refreshLayout.tag = null
        setRootTag(view)
        invalidateAll()
    }

    /**
     * The field is written outside the lock and the flag inside it, so a bind that reads
     * mDetailData after the flag is set sees the new value. Id 3 is the same id that setVariable
     * routes here.
     */
    override fun setDetailData(detailData: SearchResultDetailFragment.DetailData?) {
        this.mDetailData = detailData
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Copying and zeroing mDirtyFlags in one locked step means a setter called during this bind
     * sets a fresh bit and causes another pass instead of being lost. Example: setDetailData on a
     * fresh binding leaves 0x2 or 0x1 = 0x3; the 0x3 mask test passes, and all five listeners
     * receive the new DetailData.
     */
    public override fun executeBindings() {
        var dataActivityClickListenerJavaLangObject: ActivityClickListener? = null
        var dataBlogLinkListenerJavaLangObject: BlogLinkClickListener? = null
        var dataSupportLinkListenerJavaLangObject: SupportLinkClickListener? = null
        var dataAddRouteListenerJavaLangObject: AddRouteClickListener? = null
        var dataHideRouteListenerJavaLangObject: HideRouteClickListener? = null
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val data = mDetailData
        if ((dirtyFlags and 0x3L).compareTo(0L) != 0) {
            // Each listener gets its fragmentState before it can reach a view, so the lateinit
            // property is always set by the time a click from these views arrives.
            if (data != null) {
                dataAddRouteListenerJavaLangObject = addRouteListener
                if (addRouteListener == null) {
                    dataAddRouteListenerJavaLangObject = AddRouteClickListener()
                    addRouteListener = dataAddRouteListenerJavaLangObject
                }
                dataAddRouteListenerJavaLangObject!!.fragmentState = data
                dataBlogLinkListenerJavaLangObject = blogLinkListener
                if (blogLinkListener == null) {
                    dataBlogLinkListenerJavaLangObject = BlogLinkClickListener()
                    blogLinkListener = dataBlogLinkListenerJavaLangObject
                }
                dataBlogLinkListenerJavaLangObject!!.fragmentState = data
                dataHideRouteListenerJavaLangObject = hideRouteListener
                if (hideRouteListener == null) {
                    dataHideRouteListenerJavaLangObject = HideRouteClickListener()
                    hideRouteListener = dataHideRouteListenerJavaLangObject
                }
                dataHideRouteListenerJavaLangObject!!.fragmentState = data
                dataActivityClickListenerJavaLangObject = activityClickListener
                if (activityClickListener == null) {
                    dataActivityClickListenerJavaLangObject = ActivityClickListener()
                    activityClickListener = dataActivityClickListenerJavaLangObject
                }
                dataActivityClickListenerJavaLangObject!!.fragmentState = data
                dataSupportLinkListenerJavaLangObject = supportLinkListener
                if (supportLinkListener == null) {
                    dataSupportLinkListenerJavaLangObject = SupportLinkClickListener()
                    supportLinkListener = dataSupportLinkListenerJavaLangObject
                }
                dataSupportLinkListenerJavaLangObject!!.fragmentState = data
            } else {
                dataBlogLinkListenerJavaLangObject = null
                dataSupportLinkListenerJavaLangObject = null
                dataAddRouteListenerJavaLangObject = null
                dataHideRouteListenerJavaLangObject = null
            }
        } else {
            dataBlogLinkListenerJavaLangObject = null
            dataSupportLinkListenerJavaLangObject = null
            dataHideRouteListenerJavaLangObject = null
        }
        // Listener-to-view wiring: iconImage opens the support page, blogLinkImage opens the blog
        // page, primaryButton dismisses the route prompt, secondaryButton registers the route, and
        // adLayout starts the login promo.
        if ((dirtyFlags and 0x3L).compareTo(0L) != 0) {
            iconImage.setOnClickListener(dataSupportLinkListenerJavaLangObject)
            blogLinkImage.setOnClickListener(dataBlogLinkListenerJavaLangObject)
            primaryButton.setOnClickListener(dataHideRouteListenerJavaLangObject)
            secondaryButton.setOnClickListener(dataAddRouteListenerJavaLangObject)
            adLayout.setOnClickListener(dataActivityClickListenerJavaLangObject)
        }
    }

    /**
     * Any nonzero bit counts as pending, including one left by a setter that ran after the last
     * bind.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * The flags are assigned 0x2 rather than OR-ed, so a pending 0x1 is dropped. This loses
     * nothing, because 0x2 alone still passes the 0x3 mask and rebinds every listener.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    /**
     * No observable fields or objects are tracked, so every change notification is declined with
     * false.
     */
    override fun onFieldChange(
        localFieldId: Int,
        localFieldObj: Any?,
        localFieldId1: Int
    ): Boolean {
        when (localFieldId) {
            else -> return false
        }
    }

    /**
     * Only id 3 is accepted; any other id returns false. The nullable cast lets null through, but
     * a non-null value of another type throws ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (3 == variableId) {
            setDetailData(variable as SearchResultDetailFragment.DetailData?)
        } else {
            return false
        }
        return true
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is detached at click time;
     * unlike the blog and support listeners, this one does no context check first.
     */
    class ActivityClickListener : View.OnClickListener {
        lateinit var fragmentState: SearchResultDetailFragment.DetailData

        override fun onClick(arg0: View) {
            YJLoginUtil.startLoginPromo(fragmentState.fragment.requireActivity())
        }
    }

    /**
     * Returns silently when the fragment has no context. resolveActivity catches a missing handler
     * up front, and the catch covers the case where that check passes but startActivity still
     * finds no activity; both paths show the same short toast.
     */
    class BlogLinkClickListener : View.OnClickListener {
        lateinit var fragmentState: SearchResultDetailFragment.DetailData
        override fun onClick(view: View) {
            val context = fragmentState.fragment.context ?: return
            val urlIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://blog.example/info/20200601.html#crowd")
            )
            if (urlIntent.resolveActivity(context.packageManager) == null) {
                Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT)
                    .show()
            } else {
                try {
                    context.startActivity(urlIntent)
                } catch (activityNotFoundEx: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.web_view_err_cannot_open_link, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it hands a fixed support-article
     * address to DateUtils.openBrowser, with null as the third argument.
     */
    class SupportLinkClickListener : View.OnClickListener {
        lateinit var fragmentState: SearchResultDetailFragment.DetailData
        override fun onClick(view: View) {
            val fragment = fragmentState.fragment
            if (fragment.context != null) {
                DateUtils.openBrowser(
                    fragment.context,
                    "https://support.example/SccTransit/s/article/H000014487",
                    null
                )
            }
        }
    }

    /**
     * Saves the fragment's current conditionData as a my-route entry through MyRouteRegister,
     * built with the view model's subscriptions. It then closes the prompt, logs the "adroute"
     * click and hides headerLayout. binding!! throws if the fragment's binding is already null
     * when the click arrives.
     */
    class AddRouteClickListener : View.OnClickListener {
        lateinit var fragmentState: SearchResultDetailFragment.DetailData
        override fun onClick(view: View) {
            val fragmentState = fragmentState
            val fragment = fragmentState.fragment
            val viewModel = fragment.getViewModel()
            val conditionData = fragmentState.fragment.conditionData
            MyRouteRegister(
                viewModel.subscriptions,
                fragmentState.fragment,
                false
            ).saveMyRoute(conditionData, false)
            fragment.onMyRouteAppealClosed()
            Analytics.sendClickEvent(fragment.tracker, "rmdmyrut", "adroute", "0")
            fragment.binding!!.headerLayout.visibility = View.GONE
        }
    }

    /**
     * Runs the same closing steps as AddRouteClickListener but saves nothing. It logs "nonset"
     * instead of "adroute" as the second event argument.
     */
    class HideRouteClickListener : View.OnClickListener {
        lateinit var fragmentState: SearchResultDetailFragment.DetailData
        override fun onClick(view: View) {
            val fragment = fragmentState.fragment
            fragment.onMyRouteAppealClosed()
            Analytics.sendClickEvent(fragment.tracker, "rmdmyrut", "nonset", "0")
            fragment.binding!!.headerLayout.visibility = View.GONE
        }
    }

    /**
     * Maps layout view ids to slots in the array that mapBindings returns. These slot numbers are
     * the indices the primary constructor reads, so adding a view means adding an entry here and a
     * cast there with the same number.
     */
    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appeal_register_my_route, 19)
            sViewsWithIds.put(R.id.walk_navi_appeal, 20)
            sViewsWithIds.put(R.id.result_footer, 21)
            sViewsWithIds.put(R.id.station_ad_bottom, 22)
            sViewsWithIds.put(R.id.no_timetable_alert, 23)
            sViewsWithIds.put(R.id.result_footer_co2_area, 24)
            sViewsWithIds.put(R.id.co2_leaf, 25)
            sViewsWithIds.put(R.id.exhaust_co2_text, 26)
            sViewsWithIds.put(R.id.slash, 27)
            sViewsWithIds.put(R.id.co2_car, 28)
            sViewsWithIds.put(R.id.diff_exhaust_co2_text, 29)
            sViewsWithIds.put(R.id.nature_bank_banner, 30)
            sViewsWithIds.put(R.id.result_caution_for_imakoko, 31)
            sViewsWithIds.put(R.id.result_caution_for_realtime_bus, 32)
            sViewsWithIds.put(R.id.icn_realtime_bus_icn, 33)
            sViewsWithIds.put(R.id.result_caution_for_realtime_bus_text, 34)
            sViewsWithIds.put(R.id.result_caution_for_normal_congestion, 35)
            sViewsWithIds.put(R.id.result_caution_for_realtime_congestion, 36)
            sViewsWithIds.put(R.id.result_caution_for_regular_green_car_, 37)
            sViewsWithIds.put(R.id.result_caution_for_airplane, 38)
            sViewsWithIds.put(R.id.result_notice_for_season_info, 39)
            sViewsWithIds.put(R.id.result_caution_for_forecast, 40)
            sViewsWithIds.put(R.id.ydn_ad_bottom, 41)
            sViewsWithIds.put(R.id.navi_detail_menu, 42)
            sViewsWithIds.put(R.id.search_btn, 43)
            sViewsWithIds.put(R.id.button_search_mistake_form, 44)
            sViewsWithIds.put(R.id.result_detail_syrorex, 45)
            sViewsWithIds.put(R.id.result_detail_syrorex_no_data, 46)
            sViewsWithIds.put(R.id.result_screen_shot_banner, 47)
            sViewsWithIds.put(R.id.horizontal_loading, 48)
            sViewsWithIds.put(R.id.result_detail_header, 14)
            sViewsWithIds.put(R.id.result_detail_header_buttons, 15)
            sViewsWithIds.put(R.id.popup_routememo, 16)
            sViewsWithIds.put(R.id.syrorex_register_btn, 17)
            sViewsWithIds.put(R.id.result_header_right_arrow, 18)
            sViewsWithIds.put(R.id.result_header_left_arrow, 13)
            sViewsWithIds.put(R.id.result_header_md, 12)
            sViewsWithIds.put(R.id.capture_title_date, 11)
            sViewsWithIds.put(R.id.dia_info_exist, 10)
            sViewsWithIds.put(R.id.detour_line, 9)
            sViewsWithIds.put(R.id.station_ad_top, 8)
            sViewsWithIds.put(com.mapbox.maps.R.id.content, 7)
            sViewsWithIds.put(R.id.scrollarea, 6)
        }
    }

    /**
     * 49 is the array length, one more than the highest slot (48) in sViewsWithIds. A new slot
     * above 48 requires raising this number.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(
            bindingComponent,
            view,
            49,
            null,
            sViewsWithIds
        )
    )
}
