/*
 * Decides whether the detail screen shows the nature bank banner. invoke suspends to fetch the
 * setting through the fragment's view model and hides the banner when none arrives or it is marked
 * not displayed. Otherwise Picasso loads the banner image into the view. The callback then hides
 * the banner on a load error, or makes it visible with a click listener that opens the setting's
 * URL, falling back to an empty string when the setting is null.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.navi

import android.view.View
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.apps.transit.api.data.AppSettingData
import kotlinx.coroutines.CoroutineScope

/**
 * 自然銀行のバナー画像を読み込み、バナーの表示を切り替えます。
 */
class NatureBankBannerLoader(private val fragment: SearchResultDetailFragment) {

    suspend fun invoke(scope: CoroutineScope) {
        val natureBank: AppSettingData.NatureBank? = fragment.getViewModel().fetchNatureBank()

        if (natureBank == null || !natureBank.isDisplayed) {
            fragment.binding!!.natureBankBanner.visibility = View.GONE
            return
        }

        val imageUrl = natureBank.bannerImageUrlLM

        Picasso.get().load(imageUrl).into(fragment.binding!!.natureBankBanner, NatureBankBannerCallback(natureBank, fragment))
    }

    // バナー画像の読み込み結果を受け取るコールバック
    class NatureBankBannerCallback(private val natureBank: AppSettingData.NatureBank?, private val fragment: SearchResultDetailFragment) : Callback {

        override fun onError(e: Exception) {
            fragment.binding!!.natureBankBanner.visibility = View.GONE
        }

        override fun onSuccess() {
            // バナー画像のクリックリスナー
            val url = natureBank?.url ?: ""
            fragment.binding!!.natureBankBanner.setOnClickListener(OpenUrlClickListener(fragment, url))
            fragment.binding!!.natureBankBanner.visibility = View.VISIBLE
        }

    }

}
