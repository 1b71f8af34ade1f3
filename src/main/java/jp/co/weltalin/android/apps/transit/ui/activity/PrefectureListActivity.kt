package jp.co.weltalin.android.apps.transit.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.SimpleExpandableListAdapter
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.area.AreaInfo

/**
 * Lists the prefectures by area. A chosen prefecture opens its address list, and the chosen place
 * is returned to this activity's caller.
 */
class PrefectureListActivity : BaseToolbarActivity() {

    @JvmField var target: String? = null
    @JvmField var searchConditions: ConditionData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prefecture_list)
        target = intent.getStringExtra(getString(R.string.key_target))
        searchConditions = intent.getSerializableExtra(getString(R.string.key_search_conditions)) as ConditionData?

        val groups = AreaInfo.AREAS.map { mapOf("name" to it.areaName) }
        val children = AreaInfo.AREAS.map { area ->
            area.prefectures.map { mapOf("name" to it[AreaInfo.PREF_NAME_INDEX]) }
        }
        val listView = findViewById<ExpandableListView>(R.id.prefecture_list)
        // Each child row carries its prefecture code as tag; PrefectureChildClickListener reads it.
        listView.setAdapter(object : SimpleExpandableListAdapter(
            this, groups, android.R.layout.simple_expandable_list_item_1, arrayOf("name"), intArrayOf(android.R.id.text1),
            children, android.R.layout.simple_list_item_1, arrayOf("name"), intArrayOf(android.R.id.text1)
        ) {
            override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View =
                super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent).apply {
                    tag = AreaInfo.AREAS[groupPosition].prefectures[childPosition][AreaInfo.PREF_CODE_INDEX]
                }
        })
        listView.setOnChildClickListener(PrefectureChildClickListener(this))
    }

    /**
     * The place chosen in the address list is relayed unchanged to this activity's caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
