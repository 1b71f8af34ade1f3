/*
 * Ad row that loads a native ad's standard image and fills in the texts, click handling and icon
 * overlay only after that image has loaded. All setup waits for Picasso's success callback, so the
 * row never shows the ad's text or takes clicks without its image. On failure only the caller's
 * callback is told. binding is set only outside edit mode, so loadAd needs a view inflated at
 * runtime.
 */
package jp.co.weltalin.android.apps.transit.ad

import ads.model.NativeAdData
import app.ad.ui.AdLoader
import app.ad.ui.IconOverlayAdPresenter
import app.ad.ui.YdnInfeedWidth1200ClickListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import databinding.IconTextBinding
import feedback.FeedbackCallback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

public class YdnInfeedImageWidth1200View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CustomConstraintLayout(context, attrs, defStyle), AdLoader {

    lateinit var binding: IconTextBinding

    init {
        if (isInEditMode) {
            View.inflate(context, R.layout.view_ydn_infeed_image_width_1200, this)
        } else {
            val inflater = LayoutInflater.from(context)
            this.binding = DataBindingUtil.inflate<IconTextBinding>(inflater, R.layout.view_ydn_infeed_image_width_1200, this, true)
        }
    }

    override fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback) {
        val uri = Picasso.get().load(adData.imageStandardUrl)
        uri.into(binding.icon, object: Callback {
            override fun onSuccess() {
                binding.subtitle.text = adData.title
                binding.title.text = adData.principal
                binding.root.setOnClickListener(YdnInfeedWidth1200ClickListener(this@YdnInfeedImageWidth1200View, adData))
                // A new presenter, bound to imarkLayout and the feedback listener, is built on
                // each successful load and cleared before the overlay is shown.
                val presenter = IconOverlayAdPresenter(context, binding.imarkLayout, feedbackListener)
                presenter.clearAds()
                presenter.showIconOverlay(adData)

                // The caller hears of success only after every view has been filled in.
                callback?.onSuccess()
            }

            override fun onError(e: Exception?) {
                callback?.onError(e)
            }
        })
    }
}
