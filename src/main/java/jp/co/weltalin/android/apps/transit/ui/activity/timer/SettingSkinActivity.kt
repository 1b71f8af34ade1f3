package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.app.Activity
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import app.timer.ui.ActivityFactory
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.SkinDatabase
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * タイマーのスキンの設定画面。ダウンロード済みのスキンを並べ、選んだスキンを使うスキンにして閉じる。
 */
class SettingSkinActivity : BaseToolbarActivity() {

    val skinDatabase: SkinDatabase by lazy { ActivityFactory(this, 0).invoke() as SkinDatabase }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_skin)
        title = getString(R.string.setting_skin)
        refreshSkinList()
    }

    /** Lists the downloaded skins again, the one in use checked. */
    fun refreshSkinList() {
        val db = skinDatabase.readableDatabase
        val cursor = db.query("skin", skinDatabase.columns, "is_downloaded = 1", null, null, null, null)
        val skins = SkinDatabase.toList(cursor)
        cursor.close()
        db.close()
        val list = findViewById<ListView>(R.id.skin_list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, skins.map { it.sId })
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.setItemChecked(skins.indexOfFirst { it.isSetting }, true)
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            skinDatabase.setSetting(skins[position].sId)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
