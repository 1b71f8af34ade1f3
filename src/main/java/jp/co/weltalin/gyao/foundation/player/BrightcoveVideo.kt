/*
 * Wraps a Brightcove Video and picks one playable Source by passing it down a chain of finders:
 * DASH with Widevine first, then HLS tagged with ext_x_version 4, then any HLS source. Every step
 * needs an https URL. The chosen source supplies the stream URL and, lazily, the Widevine license
 * URL, and both fall back to empty strings.
 */
package jp.co.weltalin.gyao.foundation.player

import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video

/**
 * Video wrapper that can be used within the gyao foundation
 *
 * @property video [Video] for which to wrap
 */
data class BrightcoveVideo(val video: Video) {
    /**
     * Resolved once at construction; null when no finder in the chain matches.
     */
    val source: Source? = defaultFinder.find(video)
    val sourceUrl: String = source?.url ?: ""
    /**
     * Walks key_systems, then com.widevine.alpha, then license_url only on first read; a missing
     * level at any point gives "".
     */
    val licenseUrl: String by lazy {
        @Suppress("UNCHECKED_CAST")
        (((source?.properties?.get("key_systems") as Map<String, Any>?)?.get("com.widevine.alpha")
                as Map<String, Any>?)?.get("license_url") as String?) ?: ""
    }

    companion object {
        /**
         * One chain shared by all instances, tried in the order DASH, HLS version 4, any HLS.
         */
        private val defaultFinder =
                DashSourceFinder().apply {
                    next = DefaultSourceFinder().apply {
                        next = HlsSourceFinder()
                    }
                }
    }

    abstract class SourceFinder {
        var next: SourceFinder? = null

        /**
         * Returns this finder's match, otherwise asks next; null once the chain ends.
         */
        fun find(video: Video): Source? = findSource(video) ?: next?.find(video)

        abstract fun findSource(video: Video): Source?
    }

    class DashSourceFinder : SourceFinder() {
        override fun findSource(video: Video): Source? {
            return video.sourceCollections.filter { it.key == DeliveryType.DASH }
                    .flatMap { it.value.sources }
                    .asSequence()
                    .filter { source -> source.properties.containsKey("key_systems")
                            && (source.properties["key_systems"] as Map<*, *>).containsKey("com.widevine.alpha")
                    }
                    .firstOrNull { source ->
                        source.url.startsWith("https:")
                    }
        }
    }

    open class HlsSourceFinder(val version: HlsExtXVersion = HlsExtXVersion.UNKNOWN) : SourceFinder() {
        override fun findSource(video: Video): Source? {
            return video.sourceCollections.filter { it.key == DeliveryType.HLS }
                    .flatMap { it.value.sources }
                    .asSequence()
                    .filter { source -> if (version != HlsExtXVersion.UNKNOWN) source.properties.containsKey("ext_x_version") && source.properties["ext_x_version"] as String == version.value else true }
                    .firstOrNull { source ->
                        source.url.startsWith("https:")
                    }
        }

        enum class HlsExtXVersion(val value: String) {
            VERSION_4("4"),
            VERSION_3("3"),
            UNKNOWN("unknown")
        }
    }

    class DefaultSourceFinder : HlsSourceFinder(HlsExtXVersion.VERSION_4)
}
