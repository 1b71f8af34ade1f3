package login

import com.google.android.gms.ads.internal.util.client.zzt

/** Starts a login for the given string and tells at once how the start went. */
interface LoginResultHandler {
    fun startSearch(s: String): zzt
}
