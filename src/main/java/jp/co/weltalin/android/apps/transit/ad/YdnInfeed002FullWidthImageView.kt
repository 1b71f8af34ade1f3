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
import app.ad.ui.YdnInfeed002ClickListener
import app.ad.ui.YdnInfeed002WebLinkListener
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.co.weltalin.android.ads.YJIIconOverlayPosition
import jp.co.weltalin.android.ads.YJIIconOverlayView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil

/**
 * The "ydn_infeed_002" in-feed ad: the ad's image across the full width, its title and advertiser
 * below. The information icon's link opens the ad's opt-out page.
 */
class YdnInfeed002FullWidthImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomConstraintLayout(context, attrs, defStyleAttr), AdLoader {

    class Binding(private val root: View) : ViewBinding {
        val image: ImageView = root.findViewById(R.id.image_large)
        val imarkLayout: FrameLayout = root.findViewById(R.id.imark_layout_large)
        val title: TextView = root.findViewById(R.id.title_text)
        val label: TextView = root.findViewById(R.id.label_text)

        override fun getRoot(): View = root
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_ydn_infeed_002_full_width_image, this, true))

    override fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback) {
        // Texts, click handling and the overlay are applied only after the image loads.
        Picasso.get().load(adData.imageStandardUrl).into(binding.image, object : Callback {
            override fun onSuccess() {
                binding.title.text = adData.title
                binding.label.text = adData.principal
                binding.root.setOnClickListener(YdnInfeed002ClickListener(this@YdnInfeed002FullWidthImageView, adData))
                binding.imarkLayout.removeAllViews()
                binding.imarkLayout.addView(
                    YJIIconOverlayView(
                        context, adData, YJLoginUtil.isLoggedIn(), null, YJIIconOverlayPosition.TOP_RIGHT,
                        YdnInfeed002WebLinkListener(this@YdnInfeed002FullWidthImageView, adData), null, feedbackListener
                    )
                )
                callback?.onSuccess()
            }

            override fun onError(e: Exception?) {
                callback?.onError(e)
            }
        })
    }
}
