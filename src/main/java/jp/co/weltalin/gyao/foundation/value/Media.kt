/*
 * Builds a Media value that pairs a Brightcove video with the in-stream ad set of a program. Media
 * itself only holds the values, and its Builder assembles one asynchronously. The Builder's option
 * setters store values in fields. build() then resolves the VMAP client and the advertising-ID
 * client and asks getAdSet for a Single<AdSet> shaped by the content's ad type. Only after that
 * emits does it load the Brightcove video and merge both into a Media. The option fields are read
 * inside the final map, so they take the values held when the video load result arrives.
 */
package jp.co.weltalin.gyao.foundation.value

import android.content.Context
import android.os.Build
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import brightcove.BrightcoveVideoLoader
import jp.co.weltalin.gyao.foundation.ad.AdHttpClient
import jp.co.weltalin.gyao.foundation.player.BrightcoveVideo
import jp.co.weltalin.gyao.foundation.player.model.Content
import jp.co.weltalin.gyao.foundation.player.model.Device
import util.TextUtils
import rx.Single
import org.threeten.bp.format.DateTimeFormatter
import vmap.AdInfoMapper
import vmap.AdRequestParams
import vmap.AdvertisingIdClient
import vmap.UrlBuilder
import vmap.VmapClient
import vmap.VmapParser
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Random

/**
 * 広告情報を含む動画の情報を保持するクラスです。
 *
 * @property id 動画IDです。
 * @property title 動画のタイトルです。
 * @property imageList 動画のサムネイル画像のリストです。
 * @property url 動画URLです。
 * @property adSet [Media.Builder] で指定された番組IDに紐づく広告情報です。
 * @property externalPlaybackPermission ミラーリングを許可する場合、trueです。
 * @property maxBitrate Media.Builderで指定したビットレートのmaxBitrateが返ります。
 * @property seekImageUrl シーク画像のURLを格納します。
 */
data class Media
/**
 * Only id is required. Every other property has a default, so a Media built directly has no ads,
 * no Brightcove video, no bitrate cap and mirroring disallowed. The Builder's default for
 * mirroring is the opposite (true).
 */
constructor(
    val id: String,
    val title: String = "",
    val imageList: List<Image> = emptyList(),
    val seekImageUrl: String? = null,
    val url: String = "",
    val brightcoveVideo: BrightcoveVideo? = null,
    val adSet: AdSet? = null,
    val externalPlaybackPermission: Boolean = false,
    val maxBitrate: Int = BITRATE_NO_LIMIT,
    val bufferingWatermarkMillis: Int = DEFAULT_BUFFERING_WATERMARK_MILLIS,
    val skipPreRoll: Boolean = false
) {

    // Convenience form for a plain URL video. It leaves brightcoveVideo and adSet null, and
    // maxBitrate, bufferingWatermarkMillis and skipPreRoll at their defaults.
    constructor(id: String, url: String, title: String, imageList: List<Image>, externalPlaybackPermission: Boolean, seekImageUrl: String? = null) :
            this(id = id, title = title, imageList = imageList, seekImageUrl = seekImageUrl, url = url, externalPlaybackPermission = externalPlaybackPermission)

    companion object {
        // Int.MAX_VALUE is used as the "no cap" bitrate, since no real bitrate can exceed it.
        const val BITRATE_NO_LIMIT = Integer.MAX_VALUE
        // 30 * 1000 = 30000 milliseconds, that is 30 seconds of buffering.
        const val DEFAULT_BUFFERING_WATERMARK_MILLIS = 30 * 1000
    }

    /**
     * [Media] クラスのインスタンスを生成します。
     *
     * @param content 番組の情報です。
     * @param device 端末の種類です。
     * @param brightcoveAppId Brightcoveアプリケーションのidです。
     * @param brightcovePolicyKey Brightcove policy keyです。
     * @param context Android Context
     */
    class Builder(
        private val context: Context,
        private val content: Content,
        private val device: Device,
        private val brightcoveAppId: String,
        private val brightcovePolicyKey: String
    ) {

        /**
         * Stays null unless webUrl() is called. Null or empty makes the reference2 ad parameter an
         * empty string.
         */
        private var webUrl: String? = null

        /**
         * 広告IDの取得に利用するクライアントです。未指定の場合は context から生成します。
         */
        @VisibleForTesting
        var advertisingId: AdvertisingIdClient? = null

        /**
         * [VmapClient] のインスタンスを指定します。[VmapClient.getInstance] メソッドを呼び出す前に [VmapClient.init] メソッドで初期化している必要があります。
         * 未指定の場合はデフォルトで [VmapClient.getInstance] メソッドの結果を利用します。
         */
        @VisibleForTesting
        var vmapClient: VmapClient? = null

        /**
         * ミラーリングを許可するかどうかのフラグです。
         */
        private var externalPlaybackPermission: Boolean = true

        /**
         * ABRで動画の品質を指定するときに利用します。
         */
        private var maxBitrate: Int = BITRATE_NO_LIMIT

        /**
         * BufferingのWatermarkを指定するときに利用します。
         */
        private var bufferingWatermarkMillis: Int = DEFAULT_BUFFERING_WATERMARK_MILLIS

        /**
         * Preroll広告のスキップ表示可否を指定するときに利用します。
         */
        private var skipPreRoll: Boolean = false

        /**
         * [Media] クラスのインスタンスを生成します。メインスレッドで呼び出すことが必要です。
         *
         * @return 動画情報が格納された [Single] です。
         */
        @MainThread
        fun build(): Single<Media> {
            // A new loader is created on each build() call from the app ID and policy key given to
            // the Builder.
            val brightcoveVideoLoader = BrightcoveVideoLoader(brightcoveAppId, brightcovePolicyKey)

            val video = content.video

            // The injected client wins. Otherwise the shared instance is used, which must have
            // been initialized beforehand.
            val vmapClient = vmapClient ?: VmapClient.getInstance()

            // A fresh AdvertisingIdClient is created from context on each build unless one was
            // injected.
            val adSetSingle = getAdSet(
                videoId = video.id,
                inStreamAd = content.inStreamAd,
                vmapClient = vmapClient,
                advertisingId = advertisingId ?: AdvertisingIdClient(context),
                device = device,
                webUrl = webUrl
            )

            // The steps run in sequence: the video load is not started until the ad set emits. An
            // error from either step fails the returned Single, so no Media is produced without
            // its ad set.
            return adSetSingle.flatMap { adSet ->
                val brightcoveId = video.delivery.id
                // The playback url is taken from the loaded video's sourceUrl, not from the
                // content.
                brightcoveVideoLoader.load(brightcoveId).map {
                    Media(
                        id = video.id,
                        title = video.title,
                        imageList = video.images,
                        brightcoveVideo = it,
                        externalPlaybackPermission = externalPlaybackPermission,
                        url = it.sourceUrl,
                        adSet = adSet,
                        maxBitrate = maxBitrate,
                        bufferingWatermarkMillis = bufferingWatermarkMillis,
                        skipPreRoll = skipPreRoll
                    )
                }
            }
        }

        /**
         * ミラーリング利用可能かどうかを設定します。
         */
        fun externalPlaybackPermission(externalPlaybackPermission: Boolean) =
            apply { this.externalPlaybackPermission = externalPlaybackPermission }

        /**
         * 動画のWatermarkを指定します。
         * @param bufferingWatermarkMillis プレイヤーのBufferingタイミングを時間指定できます。
         */
        fun bufferingWatermarkMillis(bufferingWatermarkMillis: Int) =
            apply { this.bufferingWatermarkMillis = bufferingWatermarkMillis }

        /**
         * 動画の最大ビットレートを指定します。
         *
         * @param maxBitrate 動画の最大ビットレートです。
         */
        fun maxBitrate(maxBitrate: Int) =
            apply { this.maxBitrate = maxBitrate }

        /**
         * Preroll広告のスキップ表示可否サーバレスポンスを指定します。
         * @param skipPreRoll 表示可否です。
         * @return Builderクラスのインスタンス
         */
        fun skipPreRoll(skipPreRoll: Boolean) =
            apply { this.skipPreRoll = skipPreRoll }

        /**
         * webview上の動画ならwebUrlを渡せば良い
         * リクエスト情報として利用する
         *
         * @param webUrl 動画のURLです。
         * @return インスタンス
         */
        fun webUrl(webUrl: String) =
            apply { this.webUrl = webUrl }

        /**
         * 番組の広告情報を取得します。
         */
        @VisibleForTesting
        fun getAdSet(
            videoId: String,
            inStreamAd: Content.InStreamAd,
            vmapClient: VmapClient,
            advertisingId: AdvertisingIdClient,
            device: Device,
            webUrl: String?
        ): Single<AdSet> {

            // The ad source depends on the sealed ad type. CatchupVmap makes a network VMAP
            // request, YJInStreamAds is converted locally, and any other type yields an empty ad
            // set.
            return when (inStreamAd) {
                is Content.InStreamAd.CatchupVmap -> {
                    // The advertising info is fetched first because its ID and opt-out flag feed
                    // the request parameters and the final AdInfoMapper.
                    advertisingId.fetchInfo().flatMap { ai ->

                        val vmapUrl = inStreamAd.vmapUrl
                        val idSpace = inStreamAd.idSpace
                        val siteId = inStreamAd.siteId
                        val demographic = inStreamAd.demographic
                        val recTppInfo = inStreamAd.recTppInfo
                        val pfid = inStreamAd.pfId

                        val idfa = ai.id
                        val isLat = ai.optOut

                        val uuid = vmapClient.uuid
                        val pageUrl = vmapClient.pageUrl

                        val dateFormat: DateTimeFormatter = UrlBuilder.dateFormatter

                        // Device codes are sent as ua2. Android TV maps to "0009", Fire TV to
                        // "0010", and every other device to "0003".
                        val deviceType = when (device) {
                            Device.TV_ANDROID -> "0009"
                            Device.TV_FIRE -> "0010"
                            else -> "0003"
                        }

                        // With limited ad tracking, uuid becomes the literal "optout" and uuid2 a
                        // fixed all-zero UUID. Otherwise both carry the advertising ID.
                        val idInfo = if (isLat) "optout" else idfa
                        val idInfo2 = if (isLat) {
                            "00000000-0000-0000-0000-000000000000"
                        } else idfa

                        // reference
                        val reference = if (webUrl.isNullOrEmpty()) {
                            ""
                        } else {
                            if (TextUtils.isEncoded(webUrl!!)) {
                                webUrl
                            } else {
                                try {
                                    URLEncoder.encode(webUrl, "UTF-8")
                                } catch (ex: UnsupportedEncodingException) {
                                    // If UTF-8 encoding fails, the raw, unencoded URL is sent
                                    // instead of aborting the ad request.
                                    ex.printStackTrace()
                                    webUrl
                                }
                            }
                        }

                        // Only idtype2 varies by manufacturer: "afai" on Amazon devices and "adid"
                        // elsewhere. idtype is always "adid".
                        val idTypeFor2 = if (Build.MANUFACTURER == "Amazon") "afai" else "adid"

                        // random is drawn from 0 to 999999999. A null demographic yields empty
                        // gender_code and age_code. The same map is also handed to
                        // AdRequestParams, so the ad client sees the values used to build the URL.
                        val param = mapOf(
                            "random" to Random().nextInt(1000000000).toString(),
                            "uuid" to idInfo,
                            "uuid2" to idInfo2,
                            "siteid" to siteId,
                            "pageurl" to pageUrl,
                            "vid" to videoId,
                            "vr_uid" to uuid,
                            "ua" to "003",
                            "ua2" to deviceType,
                            "reference" to "application",
                            "reference2" to reference,
                            "device_type" to "android",
                            "vrtag_type" to "appl",
                            "device" to "app_android",
                            "is_lat" to if (isLat) "1" else "0",
                            "idtype" to "adid",
                            "idtype2" to idTypeFor2,
                            "gender_code" to (demographic?.genderId ?: ""),
                            "age_code" to (demographic?.ageGroupId ?: ""),
                            "gyao_pfid" to pfid
                        )

                        // Parameters are appended to the VMAP URL template, and finish() completes
                        // the URL.
                        val url = UrlBuilder.append(vmapUrl, param).let {
                            UrlBuilder.finish(it)
                        }

                        // Any remaining {…} placeholders are removed. The match is non-greedy, so
                        // "a{X}b{Y}" becomes "ab" rather than dropping the text between the
                        // braces.
                        val urlWithoutMacro = url.replace("\\{.*?\\}".toRegex(), "")
                        // The ad client reuses the VMAP client's HTTP client. It starts from an
                        // empty AdSet, and its result is mapped with the advertising info and
                        // recTppInfo.
                        val adMediaLoader = AdHttpClient(vmapClient.httpClient)
                        adMediaLoader.request(
                            targetUrl = urlWithoutMacro,
                            vmap = AdSet(listOf()),
                            adRequestParams = AdRequestParams(
                                vastImpressionDomain = idSpace,
                                requestParams = param
                            ),
                            vmapParser = VmapParser(vmapClient)
                        ).map(AdInfoMapper(ai, recTppInfo))
                    }
                }
                is Content.InStreamAd.YJInStreamAds -> {
                    // Built synchronously, so the Single emits immediately. Each content ad
                    // becomes one AdSet.Ad holding a single MultiSource with its requests in their
                    // original order. time is in seconds and is converted to truncated
                    // milliseconds: 1.5 gives 1500. forcePlayback is the same for every ad.
                    Single.just(AdSet(inStreamAd.ads.map {
                        AdSet.Ad(
                            it.location,
                            listOf(AdSet.Ad.Source.MultiSource(it.adRequests.map {
                                // Both One Platform request kinds become PositionSource, and the
                                // programmatic kind has no placement category (null). Amobee and
                                // GAM requests become VAST sources keyed by their URL.
                                when (it) {
                                    is Content.InStreamAd.YJInStreamAds.Ad.AdRequest.OnePlatformAdRequest -> AdSet.Ad.Source.SingleSource.PositionSource(it.adUnitId, it.placementCategoryId)
                                    is Content.InStreamAd.YJInStreamAds.Ad.AdRequest.OnePlatformProgrammaticAdRequest -> AdSet.Ad.Source.SingleSource.PositionSource(it.adUnitId, null)
                                    is Content.InStreamAd.YJInStreamAds.Ad.AdRequest.AmobeeAdRequest -> AdSet.Ad.Source.SingleSource.VastSource.YJVastSource(it.url)
                                    is Content.InStreamAd.YJInStreamAds.Ad.AdRequest.GamAdRequest -> AdSet.Ad.Source.SingleSource.VastSource.GamVastSource(it.url)
                                }
                            })),
                            (it.time * 1000).toInt(),
                            inStreamAd.forcePlayback
                        )
                    }))

                }
                else -> {
                    // Unhandled ad types still produce a Media, just with an empty ad list.
                    Single.just(AdSet(listOf()))
                }
            }
        }
    }
}
