package jp.co.weltalin.android.apps.transit.ui.activity.setting

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import app.api.client.CallbackWrapper
import app.databinding.SpotEditBinding
import de.greenrobot.event.EventBus
import event.SpotUpdateEvent
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.KeepItem
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.api.data.local.KeepItemData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 登録スポットの編集画面。設定画面とスポット詳細から開かれる。一覧でチェックしたスポットを削除し、
 * 入力画面で選んだスポットを登録する。タイトルには登録件数が付く。
 */
class SpotEditActivity : BaseToolbarActivity() {

    lateinit var binding: SpotEditBinding

    // 一覧でチェックされているスポット
    var checkedSpots: Set<StationData> = emptySet()

    // 入力画面で選ばれたスポットを登録し、一覧を読み直す
    val spotInputLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val station = result.data?.getSerializableExtra(getString(R.string.key_station)) as StationData?
        val gid = station?.gid
        if (result.resultCode == RESULT_OK && station != null && gid != null) {
            val params = hashMapOf<String, Any>("typeKey" to gid, "name" to (station.name ?: ""))
            station.lon?.let { params["lng"] = it }
            station.lat?.let { params["lat"] = it }
            KeepItem().service.post(gid, KeepItem.createParams(params)).enqueue(CallbackWrapper(SpotAddCallback(this)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spot_edit)
        setTitle(R.string.regist_spot)
        binding = DataBindingUtil.bind(contentView)!!
        binding.setSpot(Spot(this))
        binding.leftButton.isEnabled = false
        binding.spotList.onCheckedItemsChanged = SpotEditCheckedLambda(this, 0) as (Set<*>) -> Unit
        binding.spotList.load()
        EventBus.getDefault().register(this)
    }

    // 削除されたスポットを一覧から除く
    fun onEventMainThread(event: SpotUpdateEvent) {
        binding.spotList.reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** The item that the binding's add and delete buttons act on: this screen. */
    class Spot(@JvmField val spotEditActivity: SpotEditActivity)

    /** Reloads the list once a spot has been registered. */
    class SpotAddCallback(private val activity: SpotEditActivity) : Callback<KeepItemData> {
        override fun onResponse(call: Call<KeepItemData>, response: Response<KeepItemData>) {
            activity.binding.spotList.load()
        }

        override fun onFailure(call: Call<KeepItemData>, t: Throwable) {
        }
    }

    companion object {
        /** Deletes each checked spot from the keep list; SpotDeleteCallback reports each result. */
        @JvmStatic
        fun deleteCheckedSpots(activity: SpotEditActivity) {
            for (spot in activity.checkedSpots) {
                val gid = spot.gid ?: continue
                KeepItem().service.delete(gid, KeepItem.createParams(emptyMap()))
                    .enqueue(CallbackWrapper(SpotDeleteCallback(activity)))
            }
        }
    }
}
