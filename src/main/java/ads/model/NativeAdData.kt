/*
 * Holds the data of one native ad: all response values are fixed when the object is built. It also
 * holds mutable display and measurement state that callers attach afterwards, namely the
 * measurement session, the ad view, friendly obstructions, design options and extra model data.
 * Light and dark icon bitmaps are taken once from an ImageAssets instance during construction.
 * setFriendlyObstructions treats null, empty and non-empty input differently. toString builds a
 * debug string in which the ad unit ID is masked from its eleventh character on.
 */
package ads.model

import android.graphics.Bitmap
import android.view.View
import ad.sdk.core.AdLogger
import ads.nativeview.ProviderDesignOptions
import app.images.ImageAssets
import app.cylalix.FriendlyObstruction
import app.cylalix.VerificationScript
import app.cylalix.CylaLixSession
import jp.co.weltalin.android.ads.data.DesignCategory
import jp.co.weltalin.android.ads.data.FeedbackData

class NativeAdData(
    val omidJs: String?,
    val verificationScripts: ArrayList<VerificationScript>,
    val adUnitId: String?,
    @JvmField val adType: String?,
    val designCategory: DesignCategory?,
    @JvmField val requestId: String?,
    val caption: String?,
    /**
     * タイトル
     */
    val title: String?,
    /**
     * 説明文
     */
    val description: String?,
    /**
     * テキスト形式の広告表示URL
     */
    val displayText: String?,
    /**
     * 広告表示URL
     */
    val displayUrl: String?,
    /**
     * 広告リンク
     */
    @JvmField val lpUrl: String?,
    /**
     * 広告ID
     */
    @JvmField val adId: String?,
    /**
     * 画像URL
     */
    val imageUrl: String?,
    /**
     * 画像標準URL
     */
    val imageStandardUrl: String?,
    /**
     * 画像標準URLの幅
     */
    @JvmField val imageStandardWidth: Int,
    /**
     * 画像標準URLの高さ
     */
    @JvmField val imageStandardHeight: Int,
    /**
     * VASTデータ
     */
    @JvmField val vast: String?,
    /**
     * フィードバックデータ
     */
    val feedbackData: FeedbackData?,
    val imarkText: String?,
    @JvmField val imarkOptoutUrl: String?,
    val principal: String?,
    val buttonText: String?,
    val price: String?,
    val badgeText: String?,
    val badgeType: String?,
    val ratingStars: String?,
    val ratingText: String?,
    val impsUrl: String?,
    @JvmField val designCode: String?,
    val questions: ArrayList<*>?,
    @JvmField val transitionCode: Int,
    val exImpsUrl: ArrayList<*>?,
    val isLogTarget: Boolean,
    webArchiveExpiry: Double?,
    /* 表示項目情報 */
    val items: ArrayList<*>?,
    val templateCode: String?,
    /**
     * 動画・静止画データ
     */
    val fixedMediaImageUrl: String?,
    val fixedMediaLpUrl: String?,
    val ctaIsShown: Boolean?
) {
    /**
     * Android OM SDK用のセッション
     */
    @JvmField var adSession: CylaLixSession? = null

    /**
     * Android OM SDK用のAdView
     */
    @JvmField var adView: View? = null

    /**
     * Views declared as friendly obstructions for the session. setFriendlyObstructions(null) swaps
     * in a new set instead of clearing this one, so code holding a reference to the old set keeps
     * seeing its old contents.
     */
    @JvmField var friendlyObstructions: HashSet<FriendlyObstruction> = HashSet<FriendlyObstruction>()

    /**
     * AdViewに紐づくオプション
     */
    var designOptions: ProviderDesignOptions? = null

    /**
     * アプリや広告に紐づく追加情報
     */
    var adExtra: AdModelBase? = null

    /**
     * ライトモード用アイコン画像
     */
    val iiconLightImage: Bitmap?

    /**
     * ダークモード用アイコン画像
     */
    val iiconDarkImage: Bitmap?

    init {
        // Both icon bitmaps are read once from a new ImageAssets instance. Since they are val,
        // they cannot change for the life of this object.
        val imageAssets = ImageAssets()
        iiconLightImage = imageAssets.firstBitmap
        iiconDarkImage = imageAssets.secondBitmap
    }

    /**
     * friendlyObstructions をセットする
     *
     * @param fs friendlyObstructions
     */
    fun setFriendlyObstructions(fs: Array<FriendlyObstruction?>? = null) {
        // A null argument, which is also the default when called with no arguments, replaces the
        // set with a new empty HashSet.
        if (fs == null) {
            friendlyObstructions = HashSet()
            return
        }
        // An empty array returns without touching the set, so earlier obstructions stay in place;
        // only a non-empty array resets them.
        if (fs.isEmpty()) {
            return
        }
        // A non-empty array fully replaces the previous contents. Null entries are skipped, so an
        // array holding only nulls leaves the set empty.
        friendlyObstructions.clear()
        for (f in fs) {
            if (f != null) {
                // HashSet.add returns false when an equal element is already present, so the
                // duplicate is logged and kept only once; for example [a, null, a] yields {a} and
                // one warning.
                if (!friendlyObstructions.add(f)) {
                    AdLogger.logWarning("You should not add the same view as friendlyObstruction twice")
                }
            }
        }
    }

    /**
     * 文字列形式
     *
     * @return 文字列形式
     */
    override fun toString(): String {
        // adUnitId は先頭10文字以降を * でマスクする
        return "YJNativeAdData{" + "cylalixJs=\"" + omidJs + "\"" + ", verificationScripts=\"" + verificationScripts.toString() + "\"" + ", adUnitId=\"" + adUnitId?.withIndex()
            ?.map { (index, c) -> if (index < 10) c else "*" }
            ?.joinToString("") + "\"" + ", adType=\"" + adType + "\"" + ", requestId=\"" + requestId + "\"" + ", title=\"" + title + "\"" + ", description=\"" + description + "\"" + ", displayText=\"" + displayText + "\"" + ", displayUrl=\"" + displayUrl + "\"" + ", lpUrl=\"" + lpUrl + "\"" + ", adId=\"" + adId + "\"" + ", imageStandardUrl=\"" + imageStandardUrl + "\"" + ", imageStandardWidth=" + imageStandardWidth + ", imageStandardHeight=" + imageStandardHeight + ", vast=\"" + vast + "\"" + ", imarkText=\"" + imarkText + "\"" + ", imarkOptoutUrl=\"" + imarkOptoutUrl + "\"" + ", principal=\"" + principal + "\"" + ", buttonText=\"" + buttonText + "\"" + ", price=\"" + price + "\"" + ", badgeText=\"" + badgeText + "\"" + ", badgeType=\"" + badgeType + "\"" + ", ratingStars=\"" + ratingStars + "\"" + ", ratingText=\"" + ratingText + "\"" + ", impsUrl=\"" + impsUrl + "\"" + ", designCode=\"" + designCode + "\"" + ", questions=\"" + questions.toString() + "\"" + ", transitionCode=" + transitionCode + ", exImpsUrl=\"" + exImpsUrl.toString() + "\"" + ", isLogTarget=" + isLogTarget + "items=\"" + items.toString() + "\"" + ", templateCode=\"" + templateCode + "\"" + ", iiconLightImage=\"" + iiconLightImage.toString() + "\"" + ", iiconDarkImage=\"" + iiconDarkImage.toString() + "\"" + ", designCategory=\"" + designCategory + "\"" + ", ctaIsShown=" + ctaIsShown + ", fixedMediaImageUrl=\"" + fixedMediaImageUrl + "\"" + ", fixedMediaLpUrl=\"" + fixedMediaLpUrl + "\"" + ", designOptions=\"" + designOptions.toString() + "\"" + ", }"
    }
}
