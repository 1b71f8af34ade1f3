package jp.co.weltalin.android.apps.transit.api.navi

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.ConditionData
import jp.co.weltalin.android.apps.transit.api.data.navi.NaviData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The route search. The query carries the search condition under the names of the app's own
 * search links (from, to, their codes and coordinates, via and vcode, the detour's irid, type, date d, time t, sort
 * s, walk speed ws, seat st, ticket, the transport flags as "1"/"0", and the commuter pass's fields).
 */
class NaviSearch : ServiceFactory() {

    interface NaviSearchService {
        @GET("v1/naviSearch")
        fun get(@QueryMap params: Map<String, String>): Call<NaviData>
    }

    val service: NaviSearchService by lazy {
        createService(NaviSearchService::class.java, refreshOnAuthFailure = true, baseUrl = API_BASE_URL)
    }

    fun search(condition: ConditionData): Call<NaviData> = service.get(toQuery(condition))

    companion object {
        @JvmStatic
        fun toQuery(c: ConditionData): Map<String, String> {
            val query = LinkedHashMap<String, String>()
            fun put(key: String, value: String?) {
                if (!value.isNullOrEmpty()) query[key] = value
            }
            fun flag(key: String, value: Boolean) {
                query[key] = if (value) "1" else "0"
            }
            put("from", c.startName)
            put("fcode", c.startCode)
            put("fgid", c.startGid)
            if (!c.startLat.isNullOrEmpty() && !c.startLon.isNullOrEmpty()) put("flatlon", "${c.startLat},${c.startLon}")
            put("to", c.goalName)
            put("tcode", c.goalCode)
            put("tgid", c.goalGid)
            if (!c.goalLat.isNullOrEmpty() && !c.goalLon.isNullOrEmpty()) put("tlatlon", "${c.goalLat},${c.goalLon}")
            c.viaName?.takeIf { it.isNotEmpty() }?.let { put("via", it.joinToString(",")) }
            c.viaCode?.takeIf { it.isNotEmpty() }?.let { put("vcode", it.joinToString(",")) }
            // The detour search's lines to avoid (as the shared condition's "Irid").
            c.irId?.takeIf { it.isNotEmpty() }?.let { put("irid", it.joinToString(",")) }
            query["type"] = c.type.toString()
            query["d"] = String.format("%04d%02d%02d", c.year, c.month, c.day)
            query["t"] = String.format("%02d%02d", c.hour, c.minite)
            query["s"] = c.sort.toString()
            query["ws"] = c.walkSpeed.toString()
            query["st"] = c.seatKind.toString()
            put("ticket", c.ticket)
            put("custom", c.custom)
            put("blk", c.blk)
            flag("ex", c.superExpress)
            flag("se", c.express)
            flag("al", c.airplane)
            flag("hb", c.highwayBus)
            flag("lb", c.localBus)
            flag("sr", c.ferry)
            flag("af", c.afterFinal)
            query["start"] = c.start.toString()
            query["results"] = c.results.toString()
            query["rtmIrrCng"] = c.rtmIrrCng.toString()
            // The commuter pass: the user's pass applied to the fares (a link's "pass"); the pass search's pass type,
            // off-peak pass and each route's section for registering it as the pass.
            query["pass"] = c.userPass.toString()
            put("passtype", c.passtype)
            query["offPeak"] = c.offPeak.toString()
            query["routesection"] = c.routesection.toString()
            return query
        }
    }
}
