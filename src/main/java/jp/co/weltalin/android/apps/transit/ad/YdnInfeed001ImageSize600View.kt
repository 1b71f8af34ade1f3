package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.FeedbackCallback
import ads.model.NativeAdData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ad.ui.AdLoader
import app.ad.ui.IconOverlayAdPresenter
import app.ad.ui.YdnInfeed001ClickListener
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

/**
 * The "ydn_infeed_001" in-feed ad: the ad's square (600 px) image beside its title and advertiser.
 */
class YdnInfeed001ImageSize600View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomConstraintLayout(context, attrs, defStyleAttr), AdLoader {

    class Binding(private val root: View) : ViewBinding {
        val image: ImageView = root.findViewById(R.id.image_small)
        val imarkLayout: FrameLayout = root.findViewById(R.id.imark_layout)
        val title: TextView = root.findViewById(R.id.title_text)
        val label: TextView = root.findViewById(R.id.label_text)

        override fun getRoot(): View = root
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_ydn_infeed_001_image_size_600, this, true))

    override fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback) {
        // Texts, click handling and the overlay are applied only after the image loads.
        Picasso.get().load(adData.imageStandardUrl).into(binding.image, object : Callback {
            override fun onSuccess() {
                binding.title.text = adData.title
                binding.label.text = adData.principal
                binding.root.setOnClickListener(YdnInfeed001ClickListener(this@YdnInfeed001ImageSize600View, adData))
                val presenter = IconOverlayAdPresenter(context, binding.imarkLayout, feedbackListener)
                presenter.clearAds()
                presenter.showIconOverlay(adData)
                callback?.onSuccess()
            }

            override fun onError(e: Exception?) {
                callback?.onError(e)
            }
        })
    }
}
