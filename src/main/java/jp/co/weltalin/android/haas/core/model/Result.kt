/*
 * Success carries data; Error, typed Nothing, fits any Result type.
 */
package jp.co.weltalin.android.haas.core.model

sealed class Result<out R> {

    data class Error(val exception: java.lang.Exception) : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()

}
