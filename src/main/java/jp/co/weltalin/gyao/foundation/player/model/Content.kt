/*
 * Converts a playback API content response into an immutable player model made of video metadata,
 * exactly one in-stream ad variant and a stream-log map. The top-level from builds Delivery and
 * Video first, then chooses the ad variant, handing each YJ ad entry to Ad.from, and finally
 * parses the stream-log JSON with Moshi. A missing delivery or unparsable stream-log JSON makes
 * the whole conversion throw instead of returning a partial Content.
 */
package jp.co.weltalin.gyao.foundation.player.model

import co.ContentResponse
import com.squareup.moshi.Moshi
import jp.co.weltalin.gyao.foundation.network.playback.gyao.type.AdLocation
import jp.co.weltalin.gyao.foundation.value.Image

/**
 * コンテンツ情報データ
 */
data class Content(
        val video: Video,
        val inStreamAd: InStreamAd,
        val streamLog: Map<String, Any>
) {

    /**
     * Video metadata copied from the response, with duration narrowed to Float and images kept in
     * response order.
     */
    data class Video(
            val id: String,
            val title: String,
            val duration: Float,
            val images: List<Image>,
            val delivery: Delivery
    )

    data class Delivery(
            val id: String,
            val type: String,
            val drm: Boolean
    )

    /**
     * インストリーム広告情報
     */
    sealed class InStreamAd {

        /**
         * The forcePlayback flag is taken from the enclosing ads object, not from the ad set,
         * while demographic and recTppInfo are null whenever the response omits them.
         */
        data class CatchupVmap(
                val url: String,
                val forcePlayback: Boolean,
                val siteId: String,
                val demographic: Demographic?,
                val recTppInfo: RecTppInfo?,
                val pfId: String
        ) : InStreamAd() {
            data class Demographic(
                    val genderId: String,
                    val ageGroupId: String
            )

            data class RecTppInfo(
                    val caseId: String
            )
        }

        /**
         * Only ads whose location was recognized end up in the ads list, so the list can be empty
         * even though this variant was chosen.
         */
        data class YJInStreamAds(
                val ads: List<Ad>,
                val forcePlayback: Boolean
        ) : InStreamAd() {
            data class Ad(
                    val location: String,
                    val time: Float,
                    val adRequests: List<AdRequest>
            ) {
                /**
                 * Each response request yields at most one subtype, picked by the first non-null
                 * field in the order used by from.
                 */
                sealed class AdRequest {
                    data class OnePlatformAdRequest(
                            val adUnitId: String,
                            val placementCategoryId: String
                    ) : AdRequest()

                    data class OnePlatformProgrammaticAdRequest(
                            val adUnitId: String
                    ) : AdRequest()

                    data class AmobeeAdRequest(
                            val url: String
                    ) : AdRequest()

                    data class GamAdRequest(
                            val url: String
                    ) : AdRequest()
                }

                companion object {
                    /**
                     * Returns null for any location other than preroll, midroll or postroll, and
                     * the caller discards it through mapNotNull.
                     */
                    fun from(ad: ContentResponse.Ad): Ad? {
                        val location = when (ad.location) {
                            AdLocation.PREROLL -> "preroll"
                            AdLocation.MIDROLL -> "midroll"
                            AdLocation.POSTROLL -> "postroll"
                            else -> return null
                        }
                        // Priority is onePlatform, then programmatic, then amobee, then gam. For
                        // example, a request carrying both programmatic and gam becomes only a
                        // OnePlatformProgrammaticAdRequest, and a request carrying none of the
                        // four is dropped.
                        val adRequests = ad.requests.mapNotNull { request ->
                            request.onePlatform?.let {
                                AdRequest.OnePlatformAdRequest(it.adUnitId, it.placementCategoryId)
                            } ?: request.programmatic?.let {
                                AdRequest.OnePlatformProgrammaticAdRequest(it.adUnitId)
                            } ?: request.amobee?.let {
                                AdRequest.AmobeeAdRequest(it.url)
                            } ?: request.gam?.let {
                                AdRequest.GamAdRequest(it.url)
                            }
                        }
                        // The time is narrowed to Float, so very large values lose precision.
                        return Ad(location, ad.time.toFloat(), adRequests)
                    }
                }
            }
        }

        /**
         * The reason is private and defaults to an empty string, and from never passes one.
         */
        data class NoAd(private val reason: String = "") : InStreamAd()
    }

    companion object {
        fun from(content: ContentResponse.Content): Content {
            val videoResponse = content.video
            val image = videoResponse.images.map {
                Image(it.url, it.width, it.height)
            }
            // A delivery that is absent from the response aborts the conversion with
            // IllegalStateException.
            val deliverResponse = videoResponse.delivery.delivery
                    ?: throw IllegalStateException("unknown delivery type")
            val delivery = Delivery(
                    deliverResponse.id,
                    deliverResponse.type,
                    deliverResponse.drm
            )
            val video = Video(
                    videoResponse.id,
                    videoResponse.title,
                    videoResponse.duration.toFloat(),
                    image,
                    delivery
            )
            val ads = content.ads
            val inStreamAd: InStreamAd
            // NoAd results when ads is null or when the ad set holds neither variant. Because
            // catchupVmap is checked first, it wins when both variants are present.
            inStreamAd = if (ads != null) {
                val adSet = ads.adSet
                when {
                    adSet.catchupVmap != null -> {
                        val catchupVmap = adSet.catchupVmap
                        val demographic = catchupVmap.demographic?.let {
                            InStreamAd.CatchupVmap.Demographic(it.genderId, it.ageGroupId)
                        }
                        val recTppInfo = catchupVmap.recTppInfo?.let {
                            InStreamAd.CatchupVmap.RecTppInfo(it.caseId)
                        }
                        InStreamAd.CatchupVmap(
                                catchupVmap.url,
                                ads.forcePlayback,
                                catchupVmap.siteId,
                                demographic,
                                recTppInfo,
                                catchupVmap.pfId
                        )
                    }
                    adSet.yjInStreamAds != null -> {
                        val inStreamAds = adSet.yjInStreamAds
                        // Entries with an unrecognized location are removed here, and if all of
                        // them are removed the result is still YJInStreamAds with an empty list
                        // rather than NoAd.
                        val adList = inStreamAds.ads.mapNotNull {
                            InStreamAd.YJInStreamAds.Ad.from(it)
                        }
                        InStreamAd.YJInStreamAds(adList, ads.forcePlayback)
                    }
                    else -> {
                        InStreamAd.NoAd()
                    }
                }
            } else {
                InStreamAd.NoAd()
            }
            // A JSON literal null makes the !! throw, and malformed JSON makes fromJson throw.
            // Moshi's untyped Map adapter decodes every JSON number as Double, so readers of
            // streamLog must cast numeric values accordingly.
            val streamLogJson = content.streamLog.json
            // NOTE: streamLog自体はanyを持っているが実態はjsonであり、jsonはMap<String, Any>にデシリアライズされる
            @Suppress("UNCHECKED_CAST")
            val streamLog = Moshi.Builder()
                    .build()
                    .adapter(Map::class.java)
                    .fromJson(streamLogJson)!!
                    as Map<String, Any>
            return Content(
                    video,
                    inStreamAd,
                    streamLog
            )
        }
    }
}
