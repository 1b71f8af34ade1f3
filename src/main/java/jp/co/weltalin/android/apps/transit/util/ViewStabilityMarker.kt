package jp.co.weltalin.android.apps.transit.util

/**
 * Declares no members, constructor parameters or state.
 */
class ViewStabilityMarker
