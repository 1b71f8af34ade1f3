package jp.co.weltalin.android.apps.transit.ad

import ads.feedback.FeedbackCallback
import ads.model.NativeAdData
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ad.ui.AdLoader
import app.ad.ui.IconOverlayAdPresenter
import app.ad.ui.YdaTextLargeClickListener
import com.squareup.picasso.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.view.CustomConstraintLayout

/**
 * The large "yda_text" ad: title, description and display URL, no image. Having nothing to load,
 * it reports success as soon as the texts are set.
 */
class YdaTextLarge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomConstraintLayout(context, attrs, defStyleAttr), AdLoader {

    class Binding(private val root: View) : ViewBinding {
        val title: TextView = root.findViewById(R.id.yda_text_ad_title)
        val description: TextView = root.findViewById(R.id.description)
        val displayUrl: TextView = root.findViewById(R.id.yda_text_ad_display_url)
        val imarkLayout: FrameLayout = root.findViewById(R.id.imark_layout)

        override fun getRoot(): View = root
    }

    val binding = Binding(LayoutInflater.from(context).inflate(R.layout.view_yda_text_large, this, true))

    override fun loadAd(adData: NativeAdData, callback: Callback?, feedbackListener: FeedbackCallback) {
        binding.title.text = adData.title
        binding.description.text = adData.description
        binding.displayUrl.text = adData.displayUrl
        binding.root.setOnClickListener(YdaTextLargeClickListener(this, adData))
        val presenter = IconOverlayAdPresenter(context, binding.imarkLayout, feedbackListener)
        presenter.clearAds()
        presenter.showIconOverlay(adData)
        callback?.onSuccess()
    }
}
