/*
 * Finds the images for the current skin and updates a SettingSkinActivity's album thumbnail and
 * image-count text. shouldRun stores the paths found for the skin's download URL in imagePaths and
 * returns true. execute reads that same field, so it shows nothing new unless shouldRun has filled
 * it. activity supplies resources and the query context, while skinActivity holds the fields being
 * read and written.
 */
package app.timer.ui

import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.activity.timer.SettingSkinActivity
import jp.co.weltalin.android.apps.transit.util.BackgroundWorker
import jp.co.weltalin.android.apps.transit.util.ImageFolderLoader
import collection.ListUtil
import java.io.File

class SkinAlbumCallback(
    val activity: SettingSkinActivity,
    val skinActivity: SettingSkinActivity
) : BackgroundWorker.BackgroundTask {
    override fun execute() {
        skinActivity.run {
            // The thumbnail changes only when the paths, the thumbnail path and its drawable all
            // exist and the list is non-empty; the count text below is set in every case.
            imagePaths?.let { paths ->
                skinMeta?.sThumbnailPath?.let { path ->
                    Drawable.createFromPath(path)?.let { d ->
                        if (paths.isNotEmpty()) {
                            // サムネイル画像更新
                            File(ListUtil.pickItem(paths)).let { file ->
                                val m = (100.0f * activity.resources.displayMetrics.density).toInt()
                                // The file from ListUtil.pickItem is center-cropped to that
                                // square, the current thumbnail drawable serves as the
                                // placeholder, and no callback is passed.
                                Picasso.get().load(file).apply {
                                    resize(m, m)
                                    centerCrop()
                                    placeholder(d)
                                    into(thumbnailView, null)
                                }
                            }
                        }
                    }
                }
            }
            // 総画像数更新
            imageCountView?.text = imagePaths?.size.let { img ->
                getString(R.string.skin_album_image_num, img ?: 0)
            }
        }
    }

    override fun shouldRun(): Boolean {
        skinActivity.run {
            val url = skinMeta?.sDownloadUrl
            // スキン画像のパス一覧を取得する
            imagePaths = ImageFolderLoader.queryImageFolders(activity, url).imagePaths
        }
        return true
    }
}
