/*
 * Declares a class with no members, constructor parameters or behavior.
 */
package jp.co.weltalin.android.apps.transit.util

class UtilStabilityHolder
