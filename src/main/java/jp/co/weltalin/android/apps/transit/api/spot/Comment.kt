package jp.co.weltalin.android.apps.transit.api.spot

import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.api.data.CommentData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The comment (review) API of a spot; the spot detail asks for its latest comments by gid. */
class Comment : ServiceFactory() {
    interface CommentService {
        @GET("v1/comment")
        fun get(@QueryMap params: Map<String, String>): Call<CommentData>
    }

    val service: CommentService by lazy {
        createService(CommentService::class.java, false, true, "https://comment.api.example/", false)
    }
}
