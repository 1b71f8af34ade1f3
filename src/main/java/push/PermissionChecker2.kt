package push

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Push prerequisites: the registration ID stored before the push platform, and Google Play services.
 */
object PermissionChecker2 {

    /**
     * The registration ID kept in the "gcm_registrar" preferences next to "registration_id_old";
     * "" when none is stored.
     */
    @JvmStatic
    fun getRegistrationId(context: Context): String =
        context.getSharedPreferences("gcm_registrar", Context.MODE_PRIVATE).getString("registration_id", "") ?: ""

    /**
     * True when Google Play services can be used; otherwise, with showDialog, Google's dialog for
     * resolving the problem is shown where one exists.
     */
    @JvmStatic
    fun checkGooglePlayPermission(activity: Activity, showDialog: Boolean): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val result = availability.isGooglePlayServicesAvailable(activity)
        if (result == ConnectionResult.SUCCESS) {
            return true
        }
        if (showDialog && availability.isUserResolvableError(result)) {
            availability.getErrorDialog(activity, result, 0)?.show()
        }
        return false
    }

    /** [checkGooglePlayPermission] from any context, such as a service; only an activity shows the dialog. */
    @JvmStatic
    fun hasPermission(context: Context, showDialog: Boolean): Boolean =
        if (context is Activity) checkGooglePlayPermission(context, showDialog)
        else GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
