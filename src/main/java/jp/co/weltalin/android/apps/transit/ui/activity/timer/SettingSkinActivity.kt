package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.dialogs.CustomTitleDialogBuilder
import app.timer.ui.ActivityFactory
import app.timer.ui.SkinAlbumCallback
import app.timer.ui.SkinDownloadClickListener
import download.FileDownloader
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.db.SkinDatabase
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import jp.co.weltalin.android.apps.transit.util.BackgroundWorker
import java.io.File
import java.util.zip.ZipInputStream

/**
 * タイマーのスキンの設定画面。配信中のスキンを並べ、ダウンロード済みのスキンを選ぶと使うスキンにして閉じる。
 * まだのスキンは確かめてから画像をダウンロードする。アルバムのスキンがあればそのサムネイルと画像数を出す。
 */
class SettingSkinActivity : BaseToolbarActivity() {

    val skinDatabase: SkinDatabase by lazy { ActivityFactory(this, 0).invoke() as SkinDatabase }

    /** The skin whose images download now (SkinDownloadClickListener); null when none. */
    @JvmField
    var downloadingSkin: SkinMetaData? = null

    @JvmField
    var progressDialog: ProgressDialog? = null

    @JvmField
    var downloader: FileDownloader? = null

    /** Message 0 follows the download: its progress, then its end. */
    @JvmField
    val handler = Handler(Looper.getMainLooper()) { followDownload(); true }

    /** The album skin, its images, and its row's thumbnail and image count (SkinAlbumCallback). */
    var skinMeta: SkinMetaData? = null
    var imagePaths: ArrayList<String>? = null
    var thumbnailView: ImageView? = null
    var imageCountView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_skin)
        title = getString(R.string.setting_skin)
        skinMeta = skinDatabase.getSkin(getString(R.string.skin_album_id))
        if (skinMeta != null) {
            findViewById<View>(R.id.album_row).visibility = View.VISIBLE
            thumbnailView = findViewById(R.id.album_thumbnail)
            imageCountView = findViewById(R.id.album_count)
            BackgroundWorker.runInBackground(SkinAlbumCallback(this, this))
        }
        refreshSkinList()
    }

    /**
     * Lists the skins again, the one in use checked. A downloaded skin becomes the one in use; another asks
     * whether to download its images.
     */
    fun refreshSkinList() {
        val db = skinDatabase.readableDatabase
        val cursor = db.query("skin", skinDatabase.columns, "is_delete = 0", null, null, null, null)
        val skins = SkinDatabase.toList(cursor)
        cursor.close()
        db.close()
        val list = findViewById<ListView>(R.id.skin_list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, skins.map { it.sId })
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.setItemChecked(skins.indexOfFirst { it.isSetting }, true)
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val skin = skins[position]
            if (skin.isDownloaded) {
                skinDatabase.setSetting(skin.sId)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                CustomTitleDialogBuilder(this).setMessageView(getString(R.string.skin_download_confirm))
                    .setPositiveButton(getString(R.string.button_ok), SkinDownloadClickListener(skin, this))
                    .setNegativeButton(getString(R.string.button_cancel), null)
                    .show()
            }
        }
    }

    /**
     * Shows the download's progress until it ends; then the images in its data.zip are unpacked beside it and the
     * skin is kept as downloaded, with their count. A cancelled or failed download keeps nothing.
     */
    private fun followDownload() {
        val download = downloader ?: return
        progressDialog?.progress = download.progress
        if (!download.finished) {
            handler.sendEmptyMessageDelayed(0, 100)
            return
        }
        progressDialog?.dismiss()
        val skin = downloadingSkin
        if (skin != null && download.succeeded && !download.cancelled) {
            var count = 0
            ZipInputStream(download.file.inputStream()).use { zip ->
                generateSequence { zip.nextEntry }.filter { !it.isDirectory }.forEach { entry ->
                    File(download.file.parentFile, File(entry.name).name).outputStream().use { zip.copyTo(it) }
                    count++
                }
            }
            skin.nCount = count
            skin.isDownloaded = true
            skin.isUpdate = false
            skinDatabase.saveSkin(skin)
        }
        download.file.delete()
        downloader = null
        downloadingSkin = null
        refreshSkinList()
    }
}
