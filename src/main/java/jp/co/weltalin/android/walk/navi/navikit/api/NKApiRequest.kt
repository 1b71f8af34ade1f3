/*
 * Sends GET requests for route-search URLs and delivers the parsed NKTotalNaviResponse, or an
 * error, to a ResultCallback. execute splits the given URL into its endpoint and query parameters,
 * reports the parameters through onHeaders, adds output and appid, and enqueues the call on the
 * Retrofit service. The service is built lazily on first use, with a Gson that has a deserializer
 * for each nested response type and an OkHttp client with 10 s timeouts and ApiErrorInterceptor.
 * HTTP error statuses and empty bodies become YWApiFailException; transport and conversion
 * failures are passed on unchanged.
 */
package jp.co.weltalin.android.walk.navi.navikit.api

import android.net.Uri
import com.google.gson.GsonBuilder
import navi.NaviConfigures as NaviConfig
import app.auth.ProceedInterceptor as ApiErrorInterceptor
import app.api.client.CallbackWrapper as CallbackForwarder
import app.net2.GsonCreators
import jp.co.weltalin.android.walk.navi.view.NaviManagerProvider as ManagerAccessor
import app.net2.TotalNaviResponse as NKTotalNaviResponse
import app.net2.ResultCallback
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.util.HashMap
import java.util.concurrent.TimeUnit

class NKApiRequest : GsonCreators("https://navi-api.example/") {
    
    /**
     * Built once per NKApiRequest, on the first execute call, and reused for every later request.
     */
    private val service: NKApiRequestService by lazy {
        val url = baseUrl
        // Registers one deserializer per nested NKTotalNaviResponse type, from the whole response
        // down to platforms, fares and floor items; Gson picks each one by exact class.
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(GsonCreators.ResponseTypeAdapterFactory())
            .registerTypeAdapter(NKTotalNaviResponse::class.java, GsonCreators.ResponseDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Query::class.java, GsonCreators.QueryDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Status::class.java, GsonCreators.StatusDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Route::class.java, GsonCreators.RouteDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Route.Shape::class.java, GsonCreators.ShapeDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Route.Guide::class.java, GsonCreators.GuideDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Route.Notice::class.java, GsonCreators.NoticeDeserializer())
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Notice.NoticeItem::class.java,
                GsonCreators.NoticeItemDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Guide.GuideShape::class.java,
                GsonCreators.GuideShapeDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Guide.GuideItem::class.java,
                GsonCreators.GuideItemDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Guide.GuideItem.GuideDetail::class.java,
                GsonCreators.GuideDetailDeserializer()
            )
            .registerTypeAdapter(NKTotalNaviResponse.Route.Summary::class.java, GsonCreators.SummaryDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Route.Section::class.java, GsonCreators.SectionDeserializer())
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Link::class.java,
                GsonCreators.LinkDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Move::class.java,
                GsonCreators.MoveDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Move.Line::class.java,
                GsonCreators.LineDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Move.Line.Stop::class.java,
                GsonCreators.StopDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Move.Line.Stop.Platform::class.java,
                GsonCreators.PlatformDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Goal::class.java,
                GsonCreators.GoalDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Start::class.java,
                GsonCreators.StartDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Fare::class.java,
                GsonCreators.FareDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Fare.FareItem::class.java,
                GsonCreators.FareItemDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Floor::class.java,
                GsonCreators.FloorDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Floor.FloorItem::class.java,
                GsonCreators.FloorItemDeserializer()
            )
            .registerTypeAdapter(
                NKTotalNaviResponse.Route.Section.Option::class.java,
                GsonCreators.OptionDeserializer()
            )
            .registerTypeAdapter(NKTotalNaviResponse.Info::class.java, GsonCreators.InfoDeserializer())
            .registerTypeAdapter(NKTotalNaviResponse.Meta::class.java, GsonCreators.MetaDeserializer())
            .create()
        // Because execute always passes an absolute URL through @Url, Retrofit uses that URL in
        // place of baseUrl, which here only has to be a valid base.
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gson))
        val unit = TimeUnit.SECONDS
        val clientBuilder = OkHttpClient.Builder()
        // Connect, read and write each time out after 10 s; a timeout reaches onFailure below, not
        // onResponse.
        clientBuilder.readTimeout(10L, unit)
        clientBuilder.connectTimeout(10L, unit)
        clientBuilder.writeTimeout(10L, unit)
        // Added as an application interceptor, so it runs once per call and sees the request
        // before it is sent and the raw response before Gson conversion.
        clientBuilder.addInterceptor(ApiErrorInterceptor())
        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.build().create(NKApiRequestService::class.java)
    }
    /**
     * Resolved through ManagerAccessor on first access and cached for the life of this object.
     */
    private val appConfig: NaviConfig by lazy(ManagerAccessor)
    
    fun execute(url: String, cb: ResultCallback) {
        val uri = Uri.parse(url)
        val query = uri.queryParameterNames
            .mapNotNull { key -> uri.getQueryParameter(key)?.let { Pair(key, it) } }
            .toMap(HashMap())
        // onHeaders gets the map before output and appid are added, but it is the same HashMap
        // object that is changed and sent next.
        cb.onHeaders(query)
        // These two entries overwrite any output or appid already present in the URL.
        query["output"] = "json"
        query["appid"] = appConfig.appId
        val api = "${uri.scheme}://${uri.authority}${uri.path}"
        
        service.get(api, query)
            .enqueue(CallbackForwarder(object: Callback<NKTotalNaviResponse> {
                override fun onResponse(
                    call: Call<NKTotalNaviResponse>,
                    response: Response<NKTotalNaviResponse>
                ) {
                    // Retrofit calls onResponse for every HTTP status, including error statuses: an error
                    // status, or one without a body (204: no route), is the API's failure.
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        // Records the status, the final request URL, the status text and the error
                        // body read as a string, or an empty string when there is none.
                        cb.onError(YWApiFailException(response.code(), call.request().url.toString(), response.message(), response.errorBody()?.string().orEmpty()))
                        return
                    }
                    cb.onParsed(body)
                }
                
                override fun onFailure(call: Call<NKTotalNaviResponse>, t: Throwable) {
                    // Receives connection errors, timeouts and Gson conversion errors as the raw
                    // Throwable, so onError can get either one of these or a YWApiFailException.
                    cb.onError(t)
                }
            }))
    }
    
    interface NKApiRequestService {
        @GET
        fun get(@Url url: String, @QueryMap queryMap: Map<String, String>): Call<NKTotalNaviResponse>
    }
}
