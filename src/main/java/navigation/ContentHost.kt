package navigation

import androidx.fragment.app.Fragment

/** The host's place for a menu's media viewer: shows [fragment] over its screen. */
fun interface ContentHost {
    fun attach(fragment: Fragment)
}
