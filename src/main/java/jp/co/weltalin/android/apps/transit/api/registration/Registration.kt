package jp.co.weltalin.android.apps.transit.api.registration

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import app.api.client.ServiceFactory
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.util.YJLoginUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The user's registrations of one kind (rail2, bus, station, commute) on the registration API.
 * A list is sent as the kind's YDF XML: added to the registrations, or replacing them all.
 */
abstract class Registration(val kind: String) : ServiceFactory() {

    interface RegistrationService {
        @GET("registration/v1/{kind}")
        fun get(@Path("kind") kind: String): Call<RegistrationData>

        @POST("registration/v1/{kind}")
        fun add(@Path("kind") kind: String, @Body xml: RequestBody): Call<RegistrationData>

        @PUT("registration/v1/{kind}")
        fun replace(@Path("kind") kind: String, @Body xml: RequestBody): Call<RegistrationData>

        @DELETE("registration/v1/{kind}")
        fun delete(@Path("kind") kind: String): Call<RegistrationData>
    }

    @Suppress("UNCHECKED_CAST")
    val service: RegistrationService by lazy(RegistrationServiceProvider(this) as () -> RegistrationService)

    abstract fun getErrorMessage(code: String, isPost: Boolean): String

    abstract fun toBundle(features: List<RegistrationData.Feature>?): Bundle?

    abstract fun toXml(list: List<*>?): String?

    /** 登録情報の取得。 */
    fun fetch(): Call<RegistrationData> = service.get(kind)

    fun fetchCall() = fetch()

    fun createCall() = fetch()

    fun createRegistrationCall() = fetch()

    /** Adds the list to the registrations; null when it can't be written as XML. */
    fun add(list: List<*>?): Call<RegistrationData>? =
        toXml(list)?.let { service.add(kind, it.toRequestBody(XML)) }

    /** Replaces all registrations of this kind by the list; null when it can't be written. */
    fun replace(list: List<*>?): Call<RegistrationData>? =
        toXml(list)?.let { service.replace(kind, it.toRequestBody(XML)) }

    fun register(name: String) = add(listOf(name))

    fun register(list: List<*>?) = add(list)

    fun registerRails(rails: List<*>?) = add(rails)

    fun registerStation(name: String) = add(listOf(name))

    fun createPostCall(rails: List<*>?) = add(rails)

    fun postRailList(rails: List<*>?) = replace(rails)

    fun updateRails(rails: List<*>?) = replace(rails)

    fun updateStations(names: List<*>?) = replace(names)

    fun createRequest(items: List<*>?) = replace(items)

    fun registerRoute(routeXml: String?) = replace(listOf(routeXml))

    fun delete(list: List<*>?): Call<RegistrationData>? = service.delete(kind)

    fun showErrorMessage(code: String, isPost: Boolean) {
        Toast.makeText(TransitApplication.getInstance(), getErrorMessage(code, isPost), Toast.LENGTH_LONG).show()
    }

    companion object {
        private val XML = "application/xml; charset=UTF-8".toMediaType()

        /** The API's error code carried by a failure, "" when it carries none. */
        @JvmStatic
        fun getErrorCode(t: Throwable?): String {
            val failure = t as? ApiFailException ?: t?.cause as? ApiFailException
            return failure?.code?.toString() ?: ""
        }

        @JvmStatic
        fun getErrorMessage(t: Throwable?): String = getErrorCode(t)

        /**
         * A login or token failure: the user is told to log in again and the login starts once the
         * message is closed; the request itself has failed.
         */
        @JvmStatic
        fun handleAuthError(
            context: Context?,
            t: Throwable?,
            callback: YJLoginUtil.LoginActionCallback?,
            dismissListener: DialogInterface.OnDismissListener?
        ) {
            callback?.onFailure()
            val activity = context as? Activity ?: return
            AlertDialog.Builder(activity)
                .setTitle(R.string.err_msg_title_api)
                .setMessage(R.string.navi_auth_err_message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { dialog ->
                    dismissListener?.onDismiss(dialog)
                    YJLoginUtil.startLoginPromo(activity)
                }
                .show()
        }

        @JvmStatic
        fun handleLoginError(context: Context?, t: Throwable?, callback: YJLoginUtil.LoginActionCallback?, dismissListener: DialogInterface.OnDismissListener?) =
            handleAuthError(context, t, callback, dismissListener)

        @JvmStatic
        fun handleException(context: Context?, t: Throwable?, callback: YJLoginUtil.LoginActionCallback?, dismissListener: DialogInterface.OnDismissListener?) =
            handleAuthError(context, t, callback, dismissListener)

        @JvmStatic
        fun handleError(context: Context?, t: Throwable?, callback: YJLoginUtil.LoginActionCallback?, dismissListener: DialogInterface.OnDismissListener?) =
            handleAuthError(context, t, callback, dismissListener)
    }
}
