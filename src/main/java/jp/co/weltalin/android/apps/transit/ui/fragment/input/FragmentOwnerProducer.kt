/*
 * Returns the same fragment it was constructed with on every call.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.input

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
