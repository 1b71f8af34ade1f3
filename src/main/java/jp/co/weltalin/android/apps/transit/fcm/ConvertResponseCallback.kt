/*
 * Handles the response to a token-conversion request. On success it stores the done flag for the
 * new-ID or old-ID conversion and reports success. On failure it tries to read an error code from
 * the body of a 400 response. Codes -1009 and -1006 are treated as success and also store the
 * flag, so convertRegistrationId will skip that conversion on later calls. Any other failure
 * becomes a PushException: -1008 with the invalid-token message for login or refresh-token errors,
 * and 500 with the basic message otherwise.
 */
package jp.co.weltalin.android.apps.transit.fcm

import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.api.data.PushError
import jp.co.weltalin.android.apps.transit.exception.ApiFailException
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.REG_ID_CONVERTED_FROM_NEW
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.Companion.REG_ID_CONVERTED_FROM_OLD
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.PushPrefs
import jp.co.weltalin.android.apps.transit.fcm.PushRegistrationBase.RegistrationListener
import jp.co.weltalin.android.apps.transit.util.GsonProvider
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils
import jp.co.weltalin.pushpf.util.PushException
import jp.co.weltalin.cybevio.core.oauth2.RefreshTokenException
import jp.co.weltalin.cybevio.sso.YJLoginException
import push.async.TaggedValue

/**
 * newConsumer chooses the flag to write: true writes REG_ID_CONVERTED_FROM_NEW and false writes
 * REG_ID_CONVERTED_FROM_OLD.
 */
class ConvertResponseCallback(private val newConsumer: Boolean, private val listener: RegistrationListener) : Callback<Unit> {
    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
        if (newConsumer) {
            // commit() writes synchronously, so the flag is already stored when listener.onSuccess
            // runs and chains the next step.
            PushPrefs.getSharedPrefs().edit().putBoolean(REG_ID_CONVERTED_FROM_NEW, true).commit()
        } else {
            PushPrefs.getSharedPrefs().edit().putBoolean(REG_ID_CONVERTED_FROM_OLD, true).commit()
        }
        listener.onSuccess()
    }

    override fun onFailure(call: Call<Unit>, t: Throwable) {
        t.printStackTrace()
        // The code stays 0 when t is not an ApiFailException, when the status is not 400, or when
        // the body has no error object. A code of 0 falls through to the else branch.
        var code = 0
        if (t is ApiFailException) {
            if (t.code == 400) {
                // For example, a 400 whose body parses to an error code of -1006 takes the success
                // branch below.
                val error = GsonProvider.gson.fromJson(t.errorBody, PushError::class.java)
                if (error?.error != null) {
                    code = error.error.code
                }
            }
        }
        when (code) {
            -1009, -1006 -> {
                if (newConsumer) {
                    PushPrefs.getSharedPrefs().edit().putBoolean(REG_ID_CONVERTED_FROM_NEW, true).commit()
                } else {
                    PushPrefs.getSharedPrefs().edit().putBoolean(REG_ID_CONVERTED_FROM_OLD, true).commit()
                }
                listener.onSuccess()
            }
            else -> {
                // Login and token-refresh failures get their own code, -1008, so listeners can
                // tell an expired session apart from a general 500.
                if (t is YJLoginException || t is RefreshTokenException) {
                    listener.onFailure2(PushException(
                            TaggedValue(-1008, ResourceTimeUtils.getStringRes(R.string.err_msg_invalid_token), null)))
                } else {
                    listener.onFailure2(PushException(
                            TaggedValue(500, ResourceTimeUtils.getStringRes(R.string.err_msg_basic), null)))
                }
            }
        }
    }
}
