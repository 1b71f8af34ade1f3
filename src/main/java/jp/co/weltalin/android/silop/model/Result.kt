/*
 * Wraps an outcome as either a success value or an exception.
 */
package jp.co.weltalin.android.silop.model

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
