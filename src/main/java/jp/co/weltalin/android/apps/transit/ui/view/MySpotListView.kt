package jp.co.weltalin.android.apps.transit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.InputListItemBinding4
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
    private val spots = ArrayList<StationData>()

    /** The list (List), the login row (Info) and the no-spot row (Empty). */
    val binding: InputListItemBinding4 =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_my_spot_list, this, true)

    init {
        binding.inputItem.binding.titleText.setText(R.string.input_no_result)
        binding.itemList.adapter = SpotAdapter()
        showViewType(ViewType.Empty)
    }

    fun showViewType(type: ViewType) {
        binding.itemList.visibility = if (type == ViewType.List) VISIBLE else GONE
        binding.inputItemImage.visibility = if (type == ViewType.Info) VISIBLE else GONE
        binding.inputItem.visibility = if (type == ViewType.Empty) VISIBLE else GONE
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
                if (!response.isSuccessful) {
                    showViewType(if (spots.isNotEmpty()) ViewType.List else ViewType.Empty)
                    return
                }
                spots.clear()
                // A saved spot whose spot no longer exists has nothing to show.
                for (item in response.body()?.items.orEmpty()) {
                    val poi = item.poi ?: continue
                    spots.add(StationData().apply {
                        gid = poi.gid
                        name = poi.name ?: item.name
                        address = poi.address
                    })
                }
                binding.itemList.adapter?.notifyDataSetChanged()
                loaded = true
                showViewType(if (spots.isNotEmpty()) ViewType.List else ViewType.Empty)
            }

            override fun onFailure(call: Call<KeepItemListData>, t: Throwable) {
                showViewType(if (spots.isNotEmpty()) ViewType.List else ViewType.Empty)
            }
        })
    }

    /** One row a spot: its name, with a check box where rows are checkable. */
    private inner class SpotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = spots.size

        override fun getItemViewType(position: Int) = if (isEditMode || onCheckedItemsChanged != null) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(if (viewType == 1) CheckBox(context) else TextView(context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val spot = spots[position]
            (holder.itemView as TextView).text = spot.name
            (holder.itemView as? CheckBox)?.apply {
                tag = spot
                setOnCheckedChangeListener(null)
                isChecked = spot in checkedItems
                setOnCheckedChangeListener { _, checked ->
                    if (checked) checkedItems.add(spot) else checkedItems.remove(spot)
                    onCheckedItemsChanged?.invoke(checkedItems.toSet())
                }
            }
        }
    }

    /** Drops what was loaded and loads again. */
    fun reset() {
        clear()
        load()
    }

    fun clear() {
        spots.clear()
        clearSelection()
        loaded = false
    }

    fun clearSelection() {
        checkedItems.clear()
        binding.itemList.adapter?.notifyDataSetChanged()
        onCheckedItemsChanged?.invoke(checkedItems)
    }
}
