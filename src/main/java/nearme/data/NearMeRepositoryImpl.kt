/*
 * Fetches near-me airport and area lists through the API reader, checking the cache before each
 * request and saving only parsed bodies from successful responses. getAreaList first resolves the
 * airport through getAirport, which loads the whole airport list, then loads that airport's area
 * list from its supportAreaUrl. Any failure other than cancellation yields an empty list rather
 * than an exception.
 */
package nearme.data

import app.auth.CacheStore
import app.auth.SharedPrefCache
import jp.co.weltalin.android.apps.transit.api.data.NearMeAirports
import jp.co.weltalin.android.apps.transit.api.data.NearMeAreas
import jp.co.weltalin.android.apps.transit.api.util.JsonReader
import jp.co.weltalin.android.apps.transit.nearme.domain.NearMeAirport
import jp.co.weltalin.android.apps.transit.nearme.domain.NearMeAirportList
import jp.co.weltalin.android.apps.transit.nearme.domain.NearMeAreaList
import java.util.concurrent.CancellationException

/**
 * Both dependencies can be injected, defaulting to a new JsonReader and SharedPrefCache.
 */
class NearMeRepositoryImpl(
    private val reader: JsonReader = JsonReader(),
    private val cache: CacheStore = SharedPrefCache()
) : NearMeRepository {

    /**
     * Loads the airport list, from cache or network, and looks up the code in it.
     */
    override suspend fun getAirport(code: String): NearMeAirport? {
        return fetchNearMeAirports()[code]
    }

    override suspend fun getAreaList(
        airportCode: String,
        mainContent: Long
    ): NearMeAreaList {
        // An unknown airport code returns an empty area list without requesting any areas.
        val airport = getAirport(airportCode) ?: return NearMeAreaList(emptyList())
        // The area list is looked up by mainContent, and a missing entry also falls back to an
        // empty list.
        return fetchAreaList(airport)[mainContent]
            ?: NearMeAreaList(emptyList())
    }

    suspend fun fetchAreaList(airport: NearMeAirport): NearMeAreaList {
        // Each airport gets its own cache entry, e.g. airport HND gives near_me_area_cache_HND.
        val getAirportAreaCacheKey = "${NEARME_AREA_CACHE_KEY}_${airport.airport}"
        val cachedResult = cache.load(1440, getAirportAreaCacheKey, NearMeAreaList::class.java) as NearMeAreaList?
        if (cachedResult != null) return cachedResult

        return try {
            val result = reader.api().getNearMeAreas(airport.supportAreaUrl)
            // The body is only used when the response reports success
            val data = result.takeIf { it.isSuccessful }?.body()
                ?.let { areas: NearMeAreas -> NearMeAreaList.from(areas) }
            // Only a parsed successful body is saved, so after a failure nothing is cached and the
            // next call requests again.
            if (data != null) {
                cache.save(getAirportAreaCacheKey, data)
                data
            } else {
                NearMeAreaList(emptyList())
            }
        } catch (error: Throwable) {
            // Cancellation is rethrown so the calling coroutine stops instead of receiving an
            // empty list.
            if (error is CancellationException) throw error
            NearMeAreaList(emptyList())
        }
    }

    suspend fun fetchNearMeAirports(): NearMeAirportList {
        // All airports share one cache entry, unlike areas, which are keyed per airport.
        val cachedResult = cache.load(60, NEARME_AIRPORT_CACHE_KEY, NearMeAirportList::class.java) as NearMeAirportList?
        if (cachedResult != null) return cachedResult

        return try {
            val result = reader.api().getNearMeAirports()
            // The body is only used when the response reports success
            val data = result.takeIf { it.isSuccessful }?.body()
                ?.let { airports: NearMeAirports -> NearMeAirportList.from(airports) }
            if (data != null) {
                cache.save(NEARME_AIRPORT_CACHE_KEY, data)
                data
            } else {
                NearMeAirportList(emptyList())
            }
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            NearMeAirportList(emptyList())
        }
    }

    companion object {
        private const val NEARME_AIRPORT_CACHE_KEY = "near_me_airport_cache"
        private const val NEARME_AREA_CACHE_KEY = "near_me_area_cache"
    }
}
