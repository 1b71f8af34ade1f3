package com.google.android.gms.internal.ads

import com.mapbox.android.core.permissions.PermissionsListener

/** Runs the location request once the permission is granted, or the denied action otherwise. */
class yr0(private val denied: () -> Unit, private val granted: () -> Unit) : PermissionsListener {
    override fun onExplanationNeeded(permissionsToExplain: MutableList<String>?) {}

    override fun onPermissionResult(granted: Boolean) {
        if (granted) this.granted() else denied()
    }
}
