/*
 * Runs a FIDO2 sign or register flow and reports to the caller through a ResultReceiver taken from
 * the launching intent. onCreate reads the receiver, picks the flow from the "request" or
 * "creation" extra, asks the Fido2 API client for a pending intent and launches it through
 * signInLauncher. awaitingResult is saved across recreation so that a recreated activity waits for
 * the running flow and does not start a second one. resultSent makes sure an error is reported at
 * most once, and finish reports an error if no result was sent before it.
 */
package jp.co.weltalin.cybevio.sso.fido

import app.callback.CallbackAdapter
import app.callback.FidoRegisterFailureHandler
import app.callback.FidoResultHandler
import app.callback.FidoSignFailureHandler
import android.app.PendingIntent
import android.os.Bundle
import android.os.ResultReceiver
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.google.android.gms.fido.Fido
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions

class FidoClientActivity : AppCompatActivity() {
    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        FidoResultHandler(this),
    )
    internal var resultReceiver: ResultReceiver? = null
    internal var awaitingResult = false
    /**
     * Once true, sendErrorResult does nothing, and finish no longer reports that the user left.
     */
    internal var resultSent = false

    companion object {
        const val DEFAULT_CODE = 0
    }

    private fun launchPendingIntent(intent: PendingIntent) {
        // This method is called when we receive a pending intent with which we need to call start intent sender
        if (isFinishing || isDestroyed) {
            return
        }
        // Set before launching, so if the activity is recreated while the system UI is shown,
        // onSaveInstanceState stores true and onCreate skips a new request.
        awaitingResult = true
        try {
            signInLauncher.launch(
                IntentSenderRequest.Builder(intent).build()
            )
        } catch (e: Exception) {
            failWithError("Failed to launch intent: ${e.message}")
        }
    }

    private fun sendErrorResult(message: String?) {
        if (resultSent) return
        // An error goes out with result code Int.MAX_VALUE, is_success false and the message under
        // error_message.
        resultReceiver?.send(Int.MAX_VALUE, Bundle().apply {
            putBoolean("is_success", false)
            putString("error_message", message)
        })
        resultSent = true
    }

    override fun finish() {
        // Any exit with no result reported yet, such as the user leaving, reports an error.
        // failWithError sends its own message first, so this branch is skipped and only one error
        // goes out.
        if (!resultSent) {
            sendErrorResult("User left from activity")
        }
        super.finish()
    }

    internal fun failWithError(message: String?) {
        sendErrorResult(message)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        resultReceiver =
            IntentCompat.getParcelableExtra(intent, "result_receiver", ResultReceiver::class.java)
        // Without a receiver there is nowhere to report, so the activity closes at once; finish
        // then calls sendErrorResult, which only sets resultSent.
        if (resultReceiver == null) {
            finish()
            return
        }

        awaitingResult = savedInstanceState?.getBoolean("awaiting_result", false) ?: false
        // A flow launched before recreation is still running, and its result will arrive through
        // signInLauncher.
        if (awaitingResult) return

        // If both extras are present, "request" wins and a sign flow runs.
        if (intent.hasExtra("request")) {
            val options = IntentCompat.getParcelableExtra(
                intent,
                "request",
                PublicKeyCredentialRequestOptions::class.java
            )
            val task = if (options != null) {
                Fido.getFido2ApiClient(this).getSignPendingIntent(options)
                    .addOnSuccessListener(CallbackAdapter { launchPendingIntent(it) })
                    .addOnFailureListener(FidoSignFailureHandler(this))
            } else {
                null
            }
            // task is null only when the options extra could not be read; a failed API call goes
            // to the failure listener instead.
            if (task == null) failWithError("Invalid usage")
        } else if (intent.hasExtra("creation")) {
            val options = IntentCompat.getParcelableExtra(
                intent,
                "creation",
                PublicKeyCredentialCreationOptions::class.java
            )
            val task = if (options != null) {
                Fido.getFido2ApiClient(this).getRegisterPendingIntent(options)
                    .addOnSuccessListener { launchPendingIntent(it) }
                    .addOnFailureListener(FidoRegisterFailureHandler(this))
            } else {
                null
            }
            if (task == null) failWithError("Invalid usage")
        } else {
            failWithError("Invalid usage")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("awaiting_result", awaitingResult)
        super.onSaveInstanceState(outState)
    }
}
