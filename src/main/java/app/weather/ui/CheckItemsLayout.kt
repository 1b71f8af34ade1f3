/*
 * Lists selectable rows: each child LinearLayout holds a CheckBox with id item_check and carries a
 * Bundle as its tag. getCheckItems returns the tags of the checked rows, and getListChecks returns
 * the checked state of every row. Both follow child order and skip children that are not
 * LinearLayouts. setOnCheckedChangeListener only stores the listener; nothing in this class calls
 * it.
 */
package app.weather.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import jp.co.weltalin.android.apps.transit.R

class CheckItemsLayout(context: Context) : LinearLayout(context) {
    lateinit var inflater: LayoutInflater
    /** リスナ  */
    @JvmField var checkedChangeListener: CheckedChangeListener? = null

    /**
     * チェックボックスが変更された場合に通知を受けるリスナー
     */
    fun interface CheckedChangeListener {
        /**
         * チェックボックスが変更された
         */
        fun onCheckedChange()
    }

    /**
     * チェックが入っているアイテムのBundleリスト
     * この中のレイアウトに設定したTagのBundleのリストを返す
     */
    fun getCheckItems(): ArrayList<Bundle> {
        val itemList = ArrayList<Bundle>()
        for (i in 0 until this.childCount) {
            val view = this.getChildAt(i)
            if (view is LinearLayout) {
                // Each LinearLayout child must contain an item_check CheckBox, and a checked row
                // must carry a Bundle tag, or these lines throw.
                val checkBox = view.findViewById<CheckBox>(R.id.item_check)
                if (checkBox.isChecked) {
                    val item = view.getTag() as Bundle
                    itemList.add(item)
                }
            }
        }
        return itemList
    }

    /**
     * 各アイテムのチェック状態のリスト
     */
    fun getListChecks(): ArrayList<Boolean> {
        val checkList = ArrayList<Boolean>()
        for (i in 0 until this.childCount) {
            val view = this.getChildAt(i)
            if (view is LinearLayout) {
                val checkBox = view.findViewById<View>(R.id.item_check)
                // Positions in this list count LinearLayout rows only, so they differ from child
                // indexes when other views are mixed in.
                checkList.add((checkBox as CheckBox).isChecked)
            }
        }
        return checkList
    }

    /**
     * リスナーを設定する
     *
     * @param listener リスナー
     */
    fun setOnCheckedChangeListener(listener: CheckedChangeListener) {
        this.checkedChangeListener = listener
    }
}
