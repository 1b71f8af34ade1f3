package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.KeepItem
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemListData
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * マイスポット一覧。未ログインの時はログインの案内(Info)を、ログイン中は登録スポットの一覧を表示する。
 * isEditMode is true on the edit screen, where rows can be checked for deletion; a list whose checked rows are
 * listened to (onCheckedItemsChanged, as the edit screen's layout list is) has checkable rows too.
 */
class MySpotListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val isEditMode: Boolean = false,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class ViewType {
        List,
        Empty,
        Info,
    }

    /** What the list is picking for: the input screen sets the spot type. */
    class Controller {
        var inputType: InputActivity.InputType? = null
    }

    class ContentHolder {
        val controller = Controller()
    }

    interface Listener {
        fun onInputTypeSelected(inputType: InputActivity.InputType)
    }

    /** Hands the chosen input type to the list's controller. */
    inner class Presenter {
        var listener: Listener = object : Listener {
            override fun onInputTypeSelected(inputType: InputActivity.InputType) {
                contentHolder.controller.inputType = inputType
            }
        }
    }

    val contentHolder = ContentHolder()
    val presenter = Presenter()
    var loaded = false
    var onCheckedItemsChanged: ((Set<*>) -> Unit)? = null

    private val checkedItems = LinkedHashSet<Any>()
    private val listLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val messageText = TextView(context)

    init {
        addView(listLayout)
        addView(messageText)
        showViewType(ViewType.Empty)
    }

    fun showViewType(type: ViewType) {
        listLayout.visibility = if (type == ViewType.List) VISIBLE else GONE
        messageText.visibility = if (type == ViewType.List) GONE else VISIBLE
        when (type) {
            ViewType.Info -> messageText.setText(R.string.login_dialog_title)
            ViewType.Empty -> messageText.setText(R.string.input_no_result)
            ViewType.List -> {}
        }
    }

    /** Shows the registered spots (the user's keep list); a logged-out user gets the login guide. */
    fun load() {
        val token = YJLoginUtil.getTokenInfo(context)
        if (!YJLoginUtil.isLoggedIn() || token == null) {
            showViewType(ViewType.Info)
            return
        }
        KeepItem().service.list("Bearer " + token.accessToken).enqueue(object : Callback<KeepItemListData> {
            override fun onResponse(call: Call<KeepItemListData>, response: Response<KeepItemListData>) {
                listLayout.removeAllViews()
                // A saved spot whose spot no longer exists has nothing to show.
                for (item in response.body()?.items.orEmpty()) {
                    val poi = item.poi ?: continue
                    val spot = StationData().apply {
                        gid = poi.gid
                        name = poi.name ?: item.name
                        address = poi.address
                    }
                    listLayout.addView(createRow(spot))
                }
                loaded = true
                showViewType(if (listLayout.childCount > 0) ViewType.List else ViewType.Empty)
            }

            override fun onFailure(call: Call<KeepItemListData>, t: Throwable) {
                showViewType(if (listLayout.childCount > 0) ViewType.List else ViewType.Empty)
            }
        })
    }

    private fun createRow(spot: StationData): TextView {
        if (!isEditMode && onCheckedItemsChanged == null) {
            return TextView(context).apply { text = spot.name }
        }
        return CheckBox(context).apply {
            text = spot.name
            tag = spot
            setOnCheckedChangeListener { _, checked ->
                if (checked) checkedItems.add(spot) else checkedItems.remove(spot)
                onCheckedItemsChanged?.invoke(checkedItems.toSet())
            }
        }
    }

    /** Drops what was loaded and loads again. */
    fun reset() {
        clear()
        load()
    }

    fun clear() {
        listLayout.removeAllViews()
        clearSelection()
        loaded = false
    }

    fun clearSelection() {
        checkedItems.clear()
        for (i in 0 until listLayout.childCount) {
            (listLayout.getChildAt(i) as? CheckBox)?.isChecked = false
        }
        onCheckedItemsChanged?.invoke(checkedItems)
    }
}
