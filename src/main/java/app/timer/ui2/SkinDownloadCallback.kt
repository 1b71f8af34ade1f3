/*
 * Feeds a SkinHostActivity's slideshow. shouldRun first applies the downloaded images for the
 * skin's URL with loop off. If local images exist, it then replaces them with those and turns loop
 * on, so local images win whenever both lists are non-empty; it returns true. execute starts the
 * slideshow only when the metadata's nCount is positive.
 */
package app.timer.ui2

import androidx.fragment.app.FragmentActivity
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData
import jp.co.weltalin.android.apps.transit.util.BackgroundWorker
import jp.co.weltalin.android.apps.transit.util.ImageFolderLoader

class SkinDownloadCallback(
    val activity: FragmentActivity,
    val host: SkinHostActivity
) : BackgroundWorker.BackgroundTask {
    override fun shouldRun(): Boolean {
        host.run {
            val url = skinMetaData?.sDownloadUrl
            val result = ImageFolderLoader.queryImageFolders(this@SkinDownloadCallback.activity, url)
            result.imagePaths.takeIf { !it.isNullOrEmpty() }?.let { list ->
                skinSlideshow?.run {
                    // ダウンロードした画像をスライドショーに設定する
                    imagePaths = list
                    skin.nCount = list.size
                    useFilePaths = true
                    loop = false
                }
            }
            SkinMetaData.loadLocalImages(context).takeIf { it.isNotEmpty() }?.let { list ->
                skinSlideshow?.run {
                    // 端末内の画像をスライドショーに設定する
                    imagePaths = list
                    skin.nCount = list.size
                    useFilePaths = true
                    loop = true
                }
            }
        }
        return true
    }

    override fun execute() {
        host.run {
            // Null metadata counts as 0, so the slideshow stays unstarted.
            if ((skinMetaData?.nCount ?: 0) > 0) {
                skinSlideshow?.run {
                    // The slideshow is reset to count 0 and shuffled before the image at its
                    // current index is shown.
                    started = true
                    skinCount = 0
                    shuffle()
                    showImage(index)
                }
            }
        }
    }
}
