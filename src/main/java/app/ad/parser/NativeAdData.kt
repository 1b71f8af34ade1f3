package app.ad.parser

import ads.nativeview.ProviderDesignOptions
import app.cylalix.VerificationScript
import jp.co.weltalin.android.ads.data.FeedbackData

/**
 * One ad item as NativeAdParser reads it from the response, before the loader turns it into the
 * ads model. Missing values stay null, or -1 for the numbers.
 */
class NativeAdData(
    val title: String?,
    val description: String?,
    val displayText: String?,
    val displayUrl: String?,
    val lpUrl: String?,
    val adId: String?,
    val logoImageUrl: String?,
    val imageUrl: String?,
    val imageWidth: Int,
    val imageHeight: Int,
    val vast: String?,
    val feedbackType: String?,
    val feedbackData: FeedbackData?,
    val imarkText: String?,
    val imarkOptoutUrl: String?,
    val principal: String?,
    val buttonText: String?,
    val price: String?,
    val badgeText: String?,
    val badgeType: String?,
    val ratingStars: String?,
    val ratingText: String?,
    val impsUrl: String?,
    val designCode: String?,
    val questions: ArrayList<QuestionData>?,
    val transitionCode: Int,
    val exImpsUrl: ArrayList<String>?,
    val verificationScripts: ArrayList<VerificationScript>,
    val isLogTarget: Boolean,
    val itemShownRatio: Double,
    val items: ArrayList<BannerState>?,
    val templateCode: String?,
    val ctaIsShown: Boolean?,
    val fixedMediaImageUrl: String?,
    val fixedMediaLpUrl: String?,
    val designOptions: ProviderDesignOptions?,
)
