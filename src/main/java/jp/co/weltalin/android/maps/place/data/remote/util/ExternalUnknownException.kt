/*
 * Defines an exception type that carries no message, no cause and no fields of its own.
 */
package jp.co.weltalin.android.maps.place.data.remote.util

class ExternalUnknownException : Exception()
