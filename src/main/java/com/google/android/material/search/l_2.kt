package com.google.android.material.search

import android.content.Intent
import android.view.View
import app.banner.BaseFragment
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexAreaListFragment
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

/**
 * Click listener of the operation-info screen. Kind 1 opens the area list of limited express
 * lines (rail type code "4"), beside the local list of MelribexItemClickListener and the express
 * list of RailmapGpsClickListener. The target is the screen and is not read.
 */
class l_2(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val data = Intent().apply {
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_rail_type_code), 4.toString())
                    putExtra(ResourceTimeUtils.getStringRes(R.string.key_rail_area_name), ResourceTimeUtils.getStringRes(R.string.melribex_list_title_ltd_exp))
                }
                val code = ResourceTimeUtils.getInteger2(R.integer.req_code_for_station_info_list)
                BaseFragment.postCategoryEvent(MelribexAreaListFragment().apply {
                    arguments = data.extras!!.apply {
                        putInt("REQUEST_CODE", code)
                    }
                })
            }
        }
    }
}
