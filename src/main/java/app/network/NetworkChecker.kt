/*
 * Decides whether the device's active network has a usable transport. It also supplies a
 * DataProvider value.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ad.size.ConfigRegistry
import app.ad.size.DataProvider
import com.google.android.gms.internal.measurement.ob_2

internal object NetworkChecker : DataProvider {
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        // Each lookup that yields null (no service, no active network, no capabilities) returns
        // false instead of throwing.
        val connectivityManager =
            (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
                ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only the transport type is checked, not whether the network has validated internet
        // access, so any one of the four transports is enough to return true.
        return networkCapabilities.run {
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
    }

    override fun get(): Any {
        val configs = ConfigRegistry.ENTRIES
        return ob_2.b.get().U()
    }
}
